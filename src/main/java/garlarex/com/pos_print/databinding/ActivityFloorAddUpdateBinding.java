/*
 * Declares the data-binding holder for the activity_floor_add_update layout. It has one view
 * field, fabSubmit, and two bindable variables, a Branches and a FloorDetails. The class is
 * abstract, and its static inflate and bind methods pass the layout id to ViewDataBinding, which
 * supplies the concrete binding. Both setters are left to that subclass, and the getters return
 * the stored field, which stays null until set.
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
import garlarex.com.pos_print.api.model.FloorDetails;

public abstract class ActivityFloorAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  @Bindable
  protected Branches mBranch;

  @Bindable
  protected FloorDetails mFloor;

  /**
   * Receives the view found for fabSubmit. _localFieldCount passes straight through to
   * ViewDataBinding.
   */
  protected ActivityFloorAddUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
  }

  public abstract void setBranch(@Nullable Branches branch);

  @Nullable
  public Branches getBranch() {
    return mBranch;
  }

  public abstract void setFloor(@Nullable FloorDetails floor);

  @Nullable
  public FloorDetails getFloor() {
    return mFloor;
  }

  @NonNull
  public static ActivityFloorAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so this gives the same result as the deprecated overload
    // called with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFloorAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot set to true, inflateInternal adds the inflated views to root before
    // returning the binding.
    return ViewDataBinding.<ActivityFloorAddUpdateBinding>inflateInternal(inflater, R.layout.activity_floor_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFloorAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFloorAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller is responsible for placing the
    // returned root.
    return ViewDataBinding.<ActivityFloorAddUpdateBinding>inflateInternal(inflater, R.layout.activity_floor_add_update, null, false, component);
  }

  @NonNull
  public static ActivityFloorAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFloorAddUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_floor_add_update.
    return (ActivityFloorAddUpdateBinding)bind(component, view, R.layout.activity_floor_add_update);
  }
}
