/*
 * Holds typed references to the views of the content_subscription layout and provides static
 * factories that either inflate that layout or attach to a view that is already inflated. Each
 * inflate or bind overload without a component argument forwards to its component-taking sibling,
 * passing DataBindingUtil's default component. That sibling calls inflateInternal or
 * ViewDataBinding.bind with R.layout.content_subscription and casts the result to this type. The
 * constructor is protected, so instances come from those factories, and a subclass supplies the
 * views in the constructor's argument order. The class declares no bindable variables, so the view
 * fields are all that callers work with.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import garlarex.com.pos_print.R;

public abstract class ContentSubscriptionBinding extends ViewDataBinding {

  public final AutoCompleteTextView atvDuration;

  public final AutoCompleteTextView atvPlanType;

  public final Button btnSubmit;

  public final LinearLayout llayNetAmount;

  public final LinearLayout llayPromo;

  public final LinearLayout llaySubType;

  public final LinearLayout llayTotalAmount;

  public final LinearLayout llayValdity;

  public final RadioButton rbFree;

  public final RadioButton rbPaid;

  public final RadioGroup rgSubType;

  public final TextInputLayout tilDuration;

  public final TextView tvAddPromo;

  public final TextView tvNetAmount;

  public final TextView tvNote;

  public final TextView tvPromoAmount;

  public final TextView tvTotalAmount;

  public final TextView tvValidity;

  /**
   * Stores each view, already resolved by the subclass, in its final field. _localFieldCount goes
   * to ViewDataBinding as the number of observable local fields to track.
   */
  protected ContentSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView atvDuration, AutoCompleteTextView atvPlanType, Button btnSubmit,
      LinearLayout llayNetAmount, LinearLayout llayPromo, LinearLayout llaySubType,
      LinearLayout llayTotalAmount, LinearLayout llayValdity, RadioButton rbFree,
      RadioButton rbPaid, RadioGroup rgSubType, TextInputLayout tilDuration,
      TextView tvAddPromo, TextView tvNetAmount, TextView tvNote, TextView tvPromoAmount,
      TextView tvTotalAmount, TextView tvValidity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atvDuration = atvDuration;
    this.atvPlanType = atvPlanType;
    this.btnSubmit = btnSubmit;
    this.llayNetAmount = llayNetAmount;
    this.llayPromo = llayPromo;
    this.llaySubType = llaySubType;
    this.llayTotalAmount = llayTotalAmount;
    this.llayValdity = llayValdity;
    this.rbFree = rbFree;
    this.rbPaid = rbPaid;
    this.rgSubType = rgSubType;
    this.tilDuration = tilDuration;
    this.tvAddPromo = tvAddPromo;
    this.tvNetAmount = tvNetAmount;
    this.tvNote = tvNote;
    this.tvPromoAmount = tvPromoAmount;
    this.tvTotalAmount = tvTotalAmount;
    this.tvValidity = tvValidity;
  }

  @NonNull
  public static ContentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // If the binding returned for this layout is not a ContentSubscriptionBinding, the cast throws
    // ClassCastException.
    return (ContentSubscriptionBinding)inflateInternal(inflater, R.layout.content_subscription, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ContentSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the returned root is detached and the caller must add it
    // to a hierarchy itself.
    return (ContentSubscriptionBinding)inflateInternal(inflater, R.layout.content_subscription, null, false, bindingComponent);
  }

  @NonNull
  public static ContentSubscriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentSubscriptionBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Works on an existing hierarchy instead of inflating a new one, so view should be the root of
    // an inflated content_subscription layout.
    return (ContentSubscriptionBinding)bind(bindingComponent, view, R.layout.content_subscription);
  }
}
