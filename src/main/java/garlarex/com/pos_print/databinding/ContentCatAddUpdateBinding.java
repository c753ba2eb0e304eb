/*
 * Declares the data-binding holder for the content_cat_add_update layout. It exposes two
 * AutoCompleteTextViews, two EditTexts, an ImageButton, a CircleImageView, a RelativeLayout and a
 * Switch, plus one bindable Categories variable. setCat is abstract, so storing the category and
 * refreshing the views falls to a subclass such as ContentCatAddUpdateBindingImpl; getCat returns
 * the last stored value. The inflate and bind overloads all end in ViewDataBinding helpers for the
 * same layout id, using DataBindingUtil's default component when none is given.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.Categories;

public abstract class ContentCatAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView atvGst;

  @NonNull
  public final AutoCompleteTextView atvTax;

  @NonNull
  public final EditText etCatName;

  @NonNull
  public final EditText etCatNameOther;

  @NonNull
  public final ImageButton ibtnChange;

  @NonNull
  public final CircleImageView ivCategory;

  @NonNull
  public final RelativeLayout rlayPriceInclude;

  @NonNull
  public final Switch swPriceInclude;

  /**
   * Written by the subclass's setCat and read by its executeBindings as well as by getCat.
   */
  @Bindable
  protected Categories mCat;

  /**
   * The views arrive in this fixed order from the subclass, which pulls each one out of its
   * bindings array by index.
   */
  protected ContentCatAddUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView atvGst, AutoCompleteTextView atvTax, EditText etCatName,
      EditText etCatNameOther, ImageButton ibtnChange, CircleImageView ivCategory,
      RelativeLayout rlayPriceInclude, Switch swPriceInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atvGst = atvGst;
    this.atvTax = atvTax;
    this.etCatName = etCatName;
    this.etCatNameOther = etCatNameOther;
    this.ibtnChange = ibtnChange;
    this.ivCategory = ivCategory;
    this.rlayPriceInclude = rlayPriceInclude;
    this.swPriceInclude = swPriceInclude;
  }

  public abstract void setCat(@Nullable Categories Cat);

  @Nullable
  public Categories getCat() {
    return mCat;
  }

  @NonNull
  public static ContentCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ContentCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The root and attachToRoot arguments are handed through to inflateInternal unchanged,
    // together with this layout id.
    return ViewDataBinding.<ContentCatAddUpdateBinding>inflateInternal(inflater, R.layout.content_cat_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ContentCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ContentCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
    // hierarchy.
    return ViewDataBinding.<ContentCatAddUpdateBinding>inflateInternal(inflater, R.layout.content_cat_add_update, null, false, component);
  }

  @NonNull
  public static ContentCatAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ContentCatAddUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of this layout, because the inherited bind resolves the binding
    // by this layout id and the result is cast to this type.
    return (ContentCatAddUpdateBinding)bind(component, view, R.layout.content_cat_add_update);
  }
}
