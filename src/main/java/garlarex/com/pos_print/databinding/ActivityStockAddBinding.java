/*
 * Entry point for the activity_stock_add data-binding layout; it exposes only the submit button
 * and declares no variables. Each inflate and bind overload resolves to ViewDataBinding with this
 * layout id, filling in DataBindingUtil's default component where none is passed. The result is
 * cast to this type.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import garlarex.com.pos_print.R;

public abstract class ActivityStockAddBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  /**
   * Protected so only subclasses create it. fabSubmit comes from the slot the subclass mapped, and
   * the local field count goes straight to ViewDataBinding.
   */
  protected ActivityStockAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
  }

  @NonNull
  public static ActivityStockAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStockAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded as given; the detached overload below passes null and
    // false instead.
    return ViewDataBinding.<ActivityStockAddBinding>inflateInternal(inflater, R.layout.activity_stock_add, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStockAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStockAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStockAddBinding>inflateInternal(inflater, R.layout.activity_stock_add, null, false, component);
  }

  /**
   * Unlike inflate, no NonNull is declared on the result, which comes from the component overload
   * below.
   */
  public static ActivityStockAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStockAddBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityStockAddBinding)bind(component, view, R.layout.activity_stock_add);
  }
}
