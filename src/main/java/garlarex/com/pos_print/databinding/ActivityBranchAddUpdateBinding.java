/*
 * Data-binding contract for the branch add/update screen. It exposes the included branch form
 * binding and the submit button, and it holds the Branches and ShopDetails values that the layout
 * binds to. It also offers static factories that inflate or bind
 * R.layout.activity_branch_add_update. The setters are abstract so that the concrete subclass can
 * mark a value dirty and schedule a rebind, while the getters only read the stored fields. Each
 * factory ends in ViewDataBinding.inflateInternal or bind, and passes DataBindingUtil's default
 * component when the caller gives none.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.Branches;
import garlarex.com.pos_print.api.model.ShopDetails;

public abstract class ActivityBranchAddUpdateBinding extends ViewDataBinding {
  /**
   * Binding of the included form layout; the concrete subclass forwards the branch and shop values
   * into it.
   */
  @NonNull
  public final ContentBranchAddUpdateBinding branchLayout;

  @NonNull
  public final FloatingActionButton fabSubmit;

  @Bindable
  protected Branches mBranch;

  @Bindable
  protected ShopDetails mShop;

  protected ActivityBranchAddUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentBranchAddUpdateBinding branchLayout, FloatingActionButton fabSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.branchLayout = branchLayout;
    this.fabSubmit = fabSubmit;
  }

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

  @NonNull
  public static ActivityBranchAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so callers that never set one need not pass it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBranchAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBranchAddUpdateBinding>inflateInternal(inflater, R.layout.activity_branch_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBranchAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is unattached and the caller must place getRoot() in a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBranchAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBranchAddUpdateBinding>inflateInternal(inflater, R.layout.activity_branch_add_update, null, false, component);
  }

  public static ActivityBranchAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBranchAddUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated activity_branch_add_update; the layout id drives
    // the lookup, and a different binding type would fail the cast.
    return (ActivityBranchAddUpdateBinding)bind(component, view, R.layout.activity_branch_add_update);
  }
}
