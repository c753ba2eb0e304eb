/*
 * Declares the data-binding contract for the content_product_add_update layout: eighteen public
 * view references plus three bindable variables of types Products, Units and Categories.
 * Subclasses implement the setters for those variables. Construction first passes the binding
 * component, the root and the count of observed local fields to ViewDataBinding, then assigns the
 * view fields. All static inflate and bind overloads resolve to the same layout resource. Without
 * an explicit component they use DataBindingUtil's default component. The concrete instance they
 * return is whatever the data-binding runtime maps to this layout.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.Categories;
import garlarex.com.pos_print.api.model.Products;
import garlarex.com.pos_print.api.model.Units;

public abstract class ContentProductAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView atvCategory;

  @NonNull
  public final AutoCompleteTextView atvGst;

  @NonNull
  public final AutoCompleteTextView atvPartner;

  @NonNull
  public final AutoCompleteTextView atvSubCategory;

  @NonNull
  public final AutoCompleteTextView atvUnit;

  @NonNull
  public final EditText etBarcodeNumber;

  @NonNull
  public final EditText etMrpPrice;

  @NonNull
  public final EditText etOtherLnName;

  @NonNull
  public final EditText etProductName;

  @NonNull
  public final EditText etPurchasedPrice;

  @NonNull
  public final EditText etRecordLevel;

  @NonNull
  public final EditText etSellingPrice;

  @NonNull
  public final EditText etWeight;

  @NonNull
  public final ImageButton ibtnBarCodeScan;

  @NonNull
  public final ImageButton ibtnChange;

  @NonNull
  public final CircleImageView ivProduct;

  @NonNull
  public final Switch swGstInclude;

  @NonNull
  public final TextInputLayout tilRecordLevel;

  /**
   * Written only by the subclass setter. getProduct returns it as is, and null is allowed.
   */
  @Bindable
  protected Products mProduct;

  @Bindable
  protected Units mUnit;

  @Bindable
  protected Categories mCategory;

  protected ContentProductAddUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView atvCategory, AutoCompleteTextView atvGst,
      AutoCompleteTextView atvPartner, AutoCompleteTextView atvSubCategory,
      AutoCompleteTextView atvUnit, EditText etBarcodeNumber, EditText etMrpPrice,
      EditText etOtherLnName, EditText etProductName, EditText etPurchasedPrice,
      EditText etRecordLevel, EditText etSellingPrice, EditText etWeight,
      ImageButton ibtnBarCodeScan, ImageButton ibtnChange, CircleImageView ivProduct,
      Switch swGstInclude, TextInputLayout tilRecordLevel) {
    // The third argument tells ViewDataBinding how many observable local fields the subclass
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.atvCategory = atvCategory;
    this.atvGst = atvGst;
    this.atvPartner = atvPartner;
    this.atvSubCategory = atvSubCategory;
    this.atvUnit = atvUnit;
    this.etBarcodeNumber = etBarcodeNumber;
    this.etMrpPrice = etMrpPrice;
    this.etOtherLnName = etOtherLnName;
    this.etProductName = etProductName;
    this.etPurchasedPrice = etPurchasedPrice;
    this.etRecordLevel = etRecordLevel;
    this.etSellingPrice = etSellingPrice;
    this.etWeight = etWeight;
    this.ibtnBarCodeScan = ibtnBarCodeScan;
    this.ibtnChange = ibtnChange;
    this.ivProduct = ivProduct;
    this.swGstInclude = swGstInclude;
    this.tilRecordLevel = tilRecordLevel;
  }

  /**
   * Abstract, so the implementation decides whether a new value marks bindings dirty and schedules
   * a rebind.
   */
  public abstract void setProduct(@Nullable Products product);

  @Nullable
  public Products getProduct() {
    return mProduct;
  }

  public abstract void setUnit(@Nullable Units unit);

  @Nullable
  public Units getUnit() {
    return mUnit;
  }

  public abstract void setCategory(@Nullable Categories category);

  @Nullable
  public Categories getCategory() {
    return mCategory;
  }

  @NonNull
  public static ContentProductAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up at call time, so one installed later through
    // DataBindingUtil.setDefaultComponent affects later inflations.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentProductAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given root and attachToRoot flag, then builds
    // the binding for the resulting view.
    return ViewDataBinding.<ContentProductAddUpdateBinding>inflateInternal(inflater, R.layout.content_product_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ContentProductAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentProductAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached, with no parent to supply layout params.
    return ViewDataBinding.<ContentProductAddUpdateBinding>inflateInternal(inflater, R.layout.content_product_add_update, null, false, component);
  }

  public static ContentProductAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentProductAddUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns the general type for this layout ID and view, so the
    // result is cast to this class.
    return (ContentProductAddUpdateBinding)bind(component, view, R.layout.content_product_add_update);
  }
}
