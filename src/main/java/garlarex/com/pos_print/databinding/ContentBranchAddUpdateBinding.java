/*
 * Declares the data-binding holder for the content_branch_add_update layout: one
 * AutoCompleteTextView, five EditTexts and two bindable variables, a Branches and a ShopDetails.
 * The setters are abstract, so storing a variable and refreshing the views falls to a subclass
 * such as ContentBranchAddUpdateBindingImpl, while the getters return whatever was last stored.
 * Every inflate and bind overload ends in the ViewDataBinding helpers with this same layout id.
 * When no binding component is passed, they use DataBindingUtil's default component.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.Branches;
import garlarex.com.pos_print.api.model.ShopDetails;

public abstract class ContentBranchAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView atvShop;

  @NonNull
  public final EditText etBranchAddress;

  @NonNull
  public final EditText etBranchCode;

  @NonNull
  public final EditText etBranchName;

  @NonNull
  public final EditText etBranchNumber1;

  @NonNull
  public final EditText etBranchNumber2;

  /**
   * Stored by setBranch, then read back by getBranch and by the subclass when it rebinds the
   * views.
   */
  @Bindable
  protected Branches mBranch;

  @Bindable
  protected ShopDetails mShop;

  protected ContentBranchAddUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AutoCompleteTextView atvShop, EditText etBranchAddress,
      EditText etBranchCode, EditText etBranchName, EditText etBranchNumber1,
      EditText etBranchNumber2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atvShop = atvShop;
    this.etBranchAddress = etBranchAddress;
    this.etBranchCode = etBranchCode;
    this.etBranchName = etBranchName;
    this.etBranchNumber1 = etBranchNumber1;
    this.etBranchNumber2 = etBranchNumber2;
  }

  /**
   * Abstract here; the shown subclass stores the value in mBranch, marks it dirty and requests a
   * rebind.
   */
  public abstract void setBranch(@Nullable Branches Branch);

  @Nullable
  public Branches getBranch() {
    return mBranch;
  }

  public abstract void setShop(@Nullable ShopDetails Shop);

  @Nullable
  public ShopDetails getShop() {
    return mShop;
  }

  /**
   * Uses the default component from DataBindingUtil; the four-argument overload below does the
   * inflation.
   */
  @NonNull
  public static ContentBranchAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  public static ContentBranchAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The root and attachToRoot arguments are handed to inflateInternal unchanged, together with
    // this layout id and the component.
    return ViewDataBinding.<ContentBranchAddUpdateBinding>inflateInternal(inflater, R.layout.content_branch_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ContentBranchAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static ContentBranchAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attaches to a parent, so the caller must add getRoot() to a view hierarchy itself.
    return ViewDataBinding.<ContentBranchAddUpdateBinding>inflateInternal(inflater, R.layout.content_branch_add_update, null, false, component);
  }

  @NonNull
  public static ContentBranchAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ContentBranchAddUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view should be the root of this layout, because the inherited bind resolves the binding
    // by this layout id and the result is cast to this type.
    return (ContentBranchAddUpdateBinding)bind(component, view, R.layout.content_branch_add_update);
  }
}
