/*
 * Exposes the four EditText fields of content_supplier_add_update and a bindable Supplier that
 * drives them. The subclass implements setSupplier to store the object and schedule a rebind,
 * while getSupplier returns whatever was last set, which may be null. Overloads of inflate and
 * bind without a component use DataBindingUtil's default and delegate to the component-taking
 * versions. Those versions inflate or bind R.layout.content_supplier_add_update and cast the
 * result to this type.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.Supplier;

public abstract class ContentSupplierAddUpdateBinding extends ViewDataBinding {

  public final EditText etAddress;

  public final EditText etDescription;

  public final EditText etPhone;

  public final EditText etSupplierName;

  @Bindable
  protected Supplier mSupplier;

  protected ContentSupplierAddUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText etAddress, EditText etDescription, EditText etPhone,
      EditText etSupplierName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAddress = etAddress;
    this.etDescription = etDescription;
    this.etPhone = etPhone;
    this.etSupplierName = etSupplierName;
  }

  /**
   * The implementation stores the value in mSupplier, sets a dirty bit and requests a rebind, so
   * the fields read from it on the next binding pass.
   */
  public abstract void setSupplier(@Nullable Supplier supplier);

  @Nullable
  public Supplier getSupplier() {
    return mSupplier;
  }

  @NonNull
  public static ContentSupplierAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSupplierAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ContentSupplierAddUpdateBinding)inflateInternal(inflater, R.layout.content_supplier_add_update, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ContentSupplierAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentSupplierAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and false return a detached root that the caller must add to a hierarchy.
    return (ContentSupplierAddUpdateBinding)inflateInternal(inflater, R.layout.content_supplier_add_update, null, false, bindingComponent);
  }

  @NonNull
  public static ContentSupplierAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentSupplierAddUpdateBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ContentSupplierAddUpdateBinding)bind(bindingComponent, view, R.layout.content_supplier_add_update);
  }
}
