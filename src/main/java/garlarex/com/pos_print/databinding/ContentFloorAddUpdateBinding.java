/*
 * Declares the floor add/update binding: an AutoCompleteTextView for the branch, EditTexts for
 * floor name and number, and two bindable variables, a FloorDetails and a Branches. Subclasses
 * implement setFloor and setBranch to store the value and schedule a rebind; the getters return
 * the value last stored. The static inflate and bind overloads delegate to ViewDataBinding with
 * layout content_floor_add_update and use the default DataBindingComponent when the caller gives
 * none.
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
import garlarex.com.pos_print.api.model.FloorDetails;

public abstract class ContentFloorAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView atvBranch;

  @NonNull
  public final EditText etFloorName;

  @NonNull
  public final EditText etFloorNo;

  @Bindable
  protected FloorDetails mFloor;

  @Bindable
  protected Branches mBranch;

  /**
   * _localFieldCount tells the base class how many observable fields are tracked. The three views
   * arrive already resolved from the layout by the subclass.
   */
  protected ContentFloorAddUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView atvBranch, EditText etFloorName, EditText etFloorNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atvBranch = atvBranch;
    this.etFloorName = etFloorName;
    this.etFloorNo = etFloorNo;
  }

  public abstract void setFloor(@Nullable FloorDetails floor);

  @Nullable
  public FloorDetails getFloor() {
    return mFloor;
  }

  public abstract void setBranch(@Nullable Branches branch);

  @Nullable
  public Branches getBranch() {
    return mBranch;
  }

  @NonNull
  public static ContentFloorAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentFloorAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends up in inflateInternal for this layout; the non-deprecated ones
    // pass the default component.
    return ViewDataBinding.<ContentFloorAddUpdateBinding>inflateInternal(inflater, R.layout.content_floor_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ContentFloorAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentFloorAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentFloorAddUpdateBinding>inflateInternal(inflater, R.layout.content_floor_add_update, null, false, component);
  }

  public static ContentFloorAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentFloorAddUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // bind does not inflate: it wraps an existing view that must come from
    // content_floor_add_update and returns the binding cast to this type.
    return (ContentFloorAddUpdateBinding)bind(component, view, R.layout.content_floor_add_update);
  }
}
