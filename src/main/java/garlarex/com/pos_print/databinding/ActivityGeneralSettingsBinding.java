/*
 * Collects typed references to the thirty views of activity_general_settings plus its LinearLayout
 * root, so callers can reach each ImageView, LinearLayout, Switch, TextView and plain View without
 * their own lookups. An instance is built either by inflating the layout or by binding an existing
 * tree. Both routes end in bind, which looks up every view by id and throws if any is missing. As
 * a result, a constructed object never holds a null reference. All fields are final and public and
 * are set once in the constructor.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ActivityGeneralSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These are nine ImageView references, from ivCheckoutSettings to ivTaxNeed. Each holds the view
   * whose id has the same name, as found by bind.
   */
  @NonNull
  public final ImageView ivCheckoutSettings;

  @NonNull
  public final ImageView ivCurrency;

  @NonNull
  public final ImageView ivGstNeed;

  @NonNull
  public final ImageView ivPlanType;

  @NonNull
  public final ImageView ivPriceIncludeTax;

  @NonNull
  public final ImageView ivProductLang;

  @NonNull
  public final ImageView ivReceiptFormat;

  @NonNull
  public final ImageView ivSync;

  @NonNull
  public final ImageView ivTaxNeed;

  /**
   * These are nine LinearLayout references. Their ids do not always mirror the iv names
   * (llayCurrencyFormat against ivCurrency, llaySyncPeriod against ivSync), so copy the exact ids
   * when editing.
   */
  @NonNull
  public final LinearLayout llayCheckoutSettings;

  @NonNull
  public final LinearLayout llayCurrencyFormat;

  @NonNull
  public final LinearLayout llayGstNeed;

  @NonNull
  public final LinearLayout llayPlanType;

  @NonNull
  public final LinearLayout llayPriceIncludeTax;

  @NonNull
  public final LinearLayout llayProductLang;

  @NonNull
  public final LinearLayout llayReceiptFormat;

  @NonNull
  public final LinearLayout llaySyncPeriod;

  @NonNull
  public final LinearLayout llayTaxNeed;

  /**
   * These are three android.widget.Switch references. The views must be Switch or a subclass,
   * because findViewById's result is cast to the declared type on assignment.
   */
  @NonNull
  public final Switch swGstNeed;

  @NonNull
  public final Switch swPriceIncludeTax;

  @NonNull
  public final Switch swTaxNeed;

  /**
   * These are six TextView references. The field and its id share the spelling tvChecoutSettings,
   * so the layout and the code must both keep it.
   */
  @NonNull
  public final TextView tvChecoutSettings;

  @NonNull
  public final TextView tvCurrencyFormat;

  @NonNull
  public final TextView tvPlanType;

  @NonNull
  public final TextView tvProductLang;

  @NonNull
  public final TextView tvReceiptFormat;

  @NonNull
  public final TextView tvSyncPeriod;

  /**
   * These three references are typed as plain View, so a widget of any type with these ids
   * satisfies the lookup.
   */
  @NonNull
  public final View viewCheckoutSettings;

  @NonNull
  public final View viewPlanType;

  @NonNull
  public final View viewReceiptFormat;

  /**
   * The constructor is private, and within this class only bind calls it, after every lookup has
   * returned a non-null view. It just stores each argument in its matching field.
   */
  private ActivityGeneralSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheckoutSettings, @NonNull ImageView ivCurrency,
      @NonNull ImageView ivGstNeed, @NonNull ImageView ivPlanType,
      @NonNull ImageView ivPriceIncludeTax, @NonNull ImageView ivProductLang,
      @NonNull ImageView ivReceiptFormat, @NonNull ImageView ivSync, @NonNull ImageView ivTaxNeed,
      @NonNull LinearLayout llayCheckoutSettings, @NonNull LinearLayout llayCurrencyFormat,
      @NonNull LinearLayout llayGstNeed, @NonNull LinearLayout llayPlanType,
      @NonNull LinearLayout llayPriceIncludeTax, @NonNull LinearLayout llayProductLang,
      @NonNull LinearLayout llayReceiptFormat, @NonNull LinearLayout llaySyncPeriod,
      @NonNull LinearLayout llayTaxNeed, @NonNull Switch swGstNeed,
      @NonNull Switch swPriceIncludeTax, @NonNull Switch swTaxNeed,
      @NonNull TextView tvChecoutSettings, @NonNull TextView tvCurrencyFormat,
      @NonNull TextView tvPlanType, @NonNull TextView tvProductLang,
      @NonNull TextView tvReceiptFormat, @NonNull TextView tvSyncPeriod,
      @NonNull View viewCheckoutSettings, @NonNull View viewPlanType,
      @NonNull View viewReceiptFormat) {
    this.rootView = rootView;
    this.ivCheckoutSettings = ivCheckoutSettings;
    this.ivCurrency = ivCurrency;
    this.ivGstNeed = ivGstNeed;
    this.ivPlanType = ivPlanType;
    this.ivPriceIncludeTax = ivPriceIncludeTax;
    this.ivProductLang = ivProductLang;
    this.ivReceiptFormat = ivReceiptFormat;
    this.ivSync = ivSync;
    this.ivTaxNeed = ivTaxNeed;
    this.llayCheckoutSettings = llayCheckoutSettings;
    this.llayCurrencyFormat = llayCurrencyFormat;
    this.llayGstNeed = llayGstNeed;
    this.llayPlanType = llayPlanType;
    this.llayPriceIncludeTax = llayPriceIncludeTax;
    this.llayProductLang = llayProductLang;
    this.llayReceiptFormat = llayReceiptFormat;
    this.llaySyncPeriod = llaySyncPeriod;
    this.llayTaxNeed = llayTaxNeed;
    this.swGstNeed = swGstNeed;
    this.swPriceIncludeTax = swPriceIncludeTax;
    this.swTaxNeed = swTaxNeed;
    this.tvChecoutSettings = tvChecoutSettings;
    this.tvCurrencyFormat = tvCurrencyFormat;
    this.tvPlanType = tvPlanType;
    this.tvProductLang = tvProductLang;
    this.tvReceiptFormat = tvReceiptFormat;
    this.tvSyncPeriod = tvSyncPeriod;
    this.viewCheckoutSettings = viewCheckoutSettings;
    this.viewPlanType = viewPlanType;
    this.viewReceiptFormat = viewReceiptFormat;
  }

  /**
   * Returns the LinearLayout that bind received, which is the top view of the inflated layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the root itself, for
    // example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneralSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in the inflater call, so that the returned view is the layout's
    // own top view and not the parent. Attaching then happens through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_general_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeneralSettingsBinding bind(@NonNull View rootView) {
    // id always holds the id under check, so after a break it names the first missing view.
    int id;
    missingId: {
      // The nine ImageViews are checked first, in field order. A layout lacking ivCheckoutSettings
      // fails here before anything else is looked up.
      id = R.id.ivCheckoutSettings;
      ImageView ivCheckoutSettings = rootView.findViewById(id);
      if (ivCheckoutSettings == null) {
        break missingId;
      }

      id = R.id.ivCurrency;
      ImageView ivCurrency = rootView.findViewById(id);
      if (ivCurrency == null) {
        break missingId;
      }

      id = R.id.ivGstNeed;
      ImageView ivGstNeed = rootView.findViewById(id);
      if (ivGstNeed == null) {
        break missingId;
      }

      id = R.id.ivPlanType;
      ImageView ivPlanType = rootView.findViewById(id);
      if (ivPlanType == null) {
        break missingId;
      }

      id = R.id.ivPriceIncludeTax;
      ImageView ivPriceIncludeTax = rootView.findViewById(id);
      if (ivPriceIncludeTax == null) {
        break missingId;
      }

      id = R.id.ivProductLang;
      ImageView ivProductLang = rootView.findViewById(id);
      if (ivProductLang == null) {
        break missingId;
      }

      id = R.id.ivReceiptFormat;
      ImageView ivReceiptFormat = rootView.findViewById(id);
      if (ivReceiptFormat == null) {
        break missingId;
      }

      id = R.id.ivSync;
      ImageView ivSync = rootView.findViewById(id);
      if (ivSync == null) {
        break missingId;
      }

      id = R.id.ivTaxNeed;
      ImageView ivTaxNeed = rootView.findViewById(id);
      if (ivTaxNeed == null) {
        break missingId;
      }

      // The nine LinearLayouts come next. Each lookup searches the whole tree under rootView, so
      // these ids should be unique there, otherwise whichever match is found first is used.
      id = R.id.llayCheckoutSettings;
      LinearLayout llayCheckoutSettings = rootView.findViewById(id);
      if (llayCheckoutSettings == null) {
        break missingId;
      }

      id = R.id.llayCurrencyFormat;
      LinearLayout llayCurrencyFormat = rootView.findViewById(id);
      if (llayCurrencyFormat == null) {
        break missingId;
      }

      id = R.id.llayGstNeed;
      LinearLayout llayGstNeed = rootView.findViewById(id);
      if (llayGstNeed == null) {
        break missingId;
      }

      id = R.id.llayPlanType;
      LinearLayout llayPlanType = rootView.findViewById(id);
      if (llayPlanType == null) {
        break missingId;
      }

      id = R.id.llayPriceIncludeTax;
      LinearLayout llayPriceIncludeTax = rootView.findViewById(id);
      if (llayPriceIncludeTax == null) {
        break missingId;
      }

      id = R.id.llayProductLang;
      LinearLayout llayProductLang = rootView.findViewById(id);
      if (llayProductLang == null) {
        break missingId;
      }

      id = R.id.llayReceiptFormat;
      LinearLayout llayReceiptFormat = rootView.findViewById(id);
      if (llayReceiptFormat == null) {
        break missingId;
      }

      id = R.id.llaySyncPeriod;
      LinearLayout llaySyncPeriod = rootView.findViewById(id);
      if (llaySyncPeriod == null) {
        break missingId;
      }

      id = R.id.llayTaxNeed;
      LinearLayout llayTaxNeed = rootView.findViewById(id);
      if (llayTaxNeed == null) {
        break missingId;
      }

      // The three Switch views follow. A view with one of these ids but another type throws
      // ClassCastException instead of taking the missing-id path.
      id = R.id.swGstNeed;
      Switch swGstNeed = rootView.findViewById(id);
      if (swGstNeed == null) {
        break missingId;
      }

      id = R.id.swPriceIncludeTax;
      Switch swPriceIncludeTax = rootView.findViewById(id);
      if (swPriceIncludeTax == null) {
        break missingId;
      }

      id = R.id.swTaxNeed;
      Switch swTaxNeed = rootView.findViewById(id);
      if (swTaxNeed == null) {
        break missingId;
      }

      // Six TextViews and then three plain Views finish the run, for thirty lookups in all before
      // construction.
      id = R.id.tvChecoutSettings;
      TextView tvChecoutSettings = rootView.findViewById(id);
      if (tvChecoutSettings == null) {
        break missingId;
      }

      id = R.id.tvCurrencyFormat;
      TextView tvCurrencyFormat = rootView.findViewById(id);
      if (tvCurrencyFormat == null) {
        break missingId;
      }

      id = R.id.tvPlanType;
      TextView tvPlanType = rootView.findViewById(id);
      if (tvPlanType == null) {
        break missingId;
      }

      id = R.id.tvProductLang;
      TextView tvProductLang = rootView.findViewById(id);
      if (tvProductLang == null) {
        break missingId;
      }

      id = R.id.tvReceiptFormat;
      TextView tvReceiptFormat = rootView.findViewById(id);
      if (tvReceiptFormat == null) {
        break missingId;
      }

      id = R.id.tvSyncPeriod;
      TextView tvSyncPeriod = rootView.findViewById(id);
      if (tvSyncPeriod == null) {
        break missingId;
      }

      // Because these three are typed as View, they can fail only by being absent.
      id = R.id.viewCheckoutSettings;
      View viewCheckoutSettings = rootView.findViewById(id);
      if (viewCheckoutSettings == null) {
        break missingId;
      }

      id = R.id.viewPlanType;
      View viewPlanType = rootView.findViewById(id);
      if (viewPlanType == null) {
        break missingId;
      }

      id = R.id.viewReceiptFormat;
      View viewReceiptFormat = rootView.findViewById(id);
      if (viewReceiptFormat == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout root to be a
      // LinearLayout.
      return new ActivityGeneralSettingsBinding((LinearLayout) rootView, ivCheckoutSettings,
          ivCurrency, ivGstNeed, ivPlanType, ivPriceIncludeTax, ivProductLang, ivReceiptFormat,
          ivSync, ivTaxNeed, llayCheckoutSettings, llayCurrencyFormat, llayGstNeed, llayPlanType,
          llayPriceIncludeTax, llayProductLang, llayReceiptFormat, llaySyncPeriod, llayTaxNeed,
          swGstNeed, swPriceIncludeTax, swTaxNeed, tvChecoutSettings, tvCurrencyFormat, tvPlanType,
          tvProductLang, tvReceiptFormat, tvSyncPeriod, viewCheckoutSettings, viewPlanType,
          viewReceiptFormat);
    }
    // getResourceName turns the int id into its full resource name, in the form package:id/entry,
    // so the message shows which view is missing. The exception stops binding rather than
    // returning a partly filled object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
