/*
 * Declares the typed data-binding entry point for activity_shop_update. It exposes the submit
 * button and two bindable variables, a branch and a shop, whose setters are left abstract for the
 * concrete binding. Every inflate and bind overload funnels into ViewDataBinding's inflateInternal
 * or bind with this layout id, supplying DataBindingUtil's default component when none is given.
 * Callers read the current variables back through the getters.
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

public abstract class ActivityShopUpdateBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  /**
   * Written by setBranch in the implementation; getBranch returns whatever was last set, null
   * included.
   */
  @Bindable
  protected Branches mBranch;

  @Bindable
  protected ShopDetails mShop;

  protected ActivityShopUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
  }

  /**
   * Left abstract so the concrete binding can also mark its dirty flag and request a rebind after
   * storing the value.
   */
  public abstract void setBranch(@Nullable Branches branch);

  public abstract void setShop(@Nullable ShopDetails shop);

  @Nullable
  public ShopDetails getShop() {
    return mShop;
  }

  @Nullable
  public Branches getBranch() {
    return mBranch;
  }

  @NonNull
  public static ActivityShopUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShopUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns whatever ViewDataBinding builds for this layout id; the type argument assumes the
    // layout maps to this binding class.
    return ViewDataBinding.<ActivityShopUpdateBinding>inflateInternal(inflater, R.layout.activity_shop_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShopUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityShopUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityShopUpdateBinding>inflateInternal(inflater, R.layout.activity_shop_update, null, false, component);
  }

  /**
   * Unlike the inflate overloads, no NonNull is declared on the result, which is
   * ViewDataBinding.bind cast to this type.
   */
  public static ActivityShopUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShopUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityShopUpdateBinding)bind(component, view, R.layout.activity_shop_update);
  }
}
