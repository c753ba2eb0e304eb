/*
 * Holds typed references to all fourteen views of the activity_settings layout: five icons, five
 * row containers and four status texts, covering backup/restore, cash start, general settings,
 * language and printer. inflate builds the tree and hands it to bind. bind looks up every child in
 * a fixed order and either returns an instance holding them all or throws naming the first absent
 * id, so callers never receive a partly filled binding.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

/**
 * Immutable holder: every field is final and set once in the private constructor, so instances
 * come only from bind.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root returned by getRoot; kept private so callers reach it through the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackupRestore;

  @NonNull
  public final ImageView ivCashStart;

  @NonNull
  public final ImageView ivGeneralSettings;

  @NonNull
  public final ImageView ivLang;

  @NonNull
  public final ImageView ivPrinter;

  /**
   * Row containers, one per section named by the icon fields, bound separately from the icon and
   * text views.
   */
  @NonNull
  public final LinearLayout llayBackupRestore;

  @NonNull
  public final LinearLayout llayCashStart;

  @NonNull
  public final LinearLayout llayGeneralSettings;

  @NonNull
  public final LinearLayout llayLanguage;

  @NonNull
  public final LinearLayout llayPrinter;

  /**
   * Status texts exist for four of the five sections; general settings has an icon and a row but
   * no text field.
   */
  @NonNull
  public final TextView tvBackupStatus;

  @NonNull
  public final TextView tvCashStart;

  @NonNull
  public final TextView tvLangStatus;

  @NonNull
  public final TextView tvPrinterStatus;

  /**
   * Private, so the only path to an instance is bind, which has already checked that none of these
   * arguments is null.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBackupRestore, @NonNull ImageView ivCashStart,
      @NonNull ImageView ivGeneralSettings, @NonNull ImageView ivLang,
      @NonNull ImageView ivPrinter, @NonNull LinearLayout llayBackupRestore,
      @NonNull LinearLayout llayCashStart, @NonNull LinearLayout llayGeneralSettings,
      @NonNull LinearLayout llayLanguage, @NonNull LinearLayout llayPrinter,
      @NonNull TextView tvBackupStatus, @NonNull TextView tvCashStart,
      @NonNull TextView tvLangStatus, @NonNull TextView tvPrinterStatus) {
    this.rootView = rootView;
    this.ivBackupRestore = ivBackupRestore;
    this.ivCashStart = ivCashStart;
    this.ivGeneralSettings = ivGeneralSettings;
    this.ivLang = ivLang;
    this.ivPrinter = ivPrinter;
    this.llayBackupRestore = llayBackupRestore;
    this.llayCashStart = llayCashStart;
    this.llayGeneralSettings = llayGeneralSettings;
    this.llayLanguage = llayLanguage;
    this.llayPrinter = llayPrinter;
    this.tvBackupStatus = tvBackupStatus;
    this.tvCashStart = tvCashStart;
    this.tvLangStatus = tvLangStatus;
    this.tvPrinterStatus = tvPrinterStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached tree: no parent is given and nothing is attached.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is done on the
    // next line, so bind receives the layout's own root either way.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // If attachToParent is true and parent is null, calling addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in field order. If, say, ivLang and tvPrinterStatus are both missing, id still
      // holds R.id.ivLang at the break, so only that name is reported.
      id = R.id.ivBackupRestore;
      ImageView ivBackupRestore = rootView.findViewById(id);
      if (ivBackupRestore == null) {
        break missingId;
      }

      id = R.id.ivCashStart;
      ImageView ivCashStart = rootView.findViewById(id);
      if (ivCashStart == null) {
        break missingId;
      }

      id = R.id.ivGeneralSettings;
      ImageView ivGeneralSettings = rootView.findViewById(id);
      if (ivGeneralSettings == null) {
        break missingId;
      }

      id = R.id.ivLang;
      ImageView ivLang = rootView.findViewById(id);
      if (ivLang == null) {
        break missingId;
      }

      id = R.id.ivPrinter;
      ImageView ivPrinter = rootView.findViewById(id);
      if (ivPrinter == null) {
        break missingId;
      }

      id = R.id.llayBackupRestore;
      LinearLayout llayBackupRestore = rootView.findViewById(id);
      if (llayBackupRestore == null) {
        break missingId;
      }

      id = R.id.llayCashStart;
      LinearLayout llayCashStart = rootView.findViewById(id);
      if (llayCashStart == null) {
        break missingId;
      }

      id = R.id.llayGeneralSettings;
      LinearLayout llayGeneralSettings = rootView.findViewById(id);
      if (llayGeneralSettings == null) {
        break missingId;
      }

      id = R.id.llayLanguage;
      LinearLayout llayLanguage = rootView.findViewById(id);
      if (llayLanguage == null) {
        break missingId;
      }

      id = R.id.llayPrinter;
      LinearLayout llayPrinter = rootView.findViewById(id);
      if (llayPrinter == null) {
        break missingId;
      }

      id = R.id.tvBackupStatus;
      TextView tvBackupStatus = rootView.findViewById(id);
      if (tvBackupStatus == null) {
        break missingId;
      }

      id = R.id.tvCashStart;
      TextView tvCashStart = rootView.findViewById(id);
      if (tvCashStart == null) {
        break missingId;
      }

      id = R.id.tvLangStatus;
      TextView tvLangStatus = rootView.findViewById(id);
      if (tvLangStatus == null) {
        break missingId;
      }

      id = R.id.tvPrinterStatus;
      TextView tvPrinterStatus = rootView.findViewById(id);
      if (tvPrinterStatus == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast requires the layout root to be
      // a LinearLayout.
      return new ActivitySettingsBinding((LinearLayout) rootView, ivBackupRestore, ivCashStart,
          ivGeneralSettings, ivLang, ivPrinter, llayBackupRestore, llayCashStart,
          llayGeneralSettings, llayLanguage, llayPrinter, tvBackupStatus, tvCashStart,
          tvLangStatus, tvPrinterStatus);
    }
    // getResourceName turns the int id into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
