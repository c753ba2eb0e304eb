/*
 * Declares the data-binding base type for activity_gst_add_update. It keeps the fabSubmit
 * FloatingActionButton and a bindable Gst value, and offers static inflate and bind routes that
 * all pass through ViewDataBinding with this layout id. setGst is left abstract for a subclass,
 * while getGst returns whatever value is currently stored.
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
import garlarex.com.pos_print.api.model.Gst;

public abstract class ActivityGstAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  /**
   * This stays null until a subclass's setGst stores a value, and getGst returns it unchanged.
   */
  @Bindable
  protected Gst mGst;

  protected ActivityGstAddUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabSubmit) {
    // _localFieldCount tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
  }

  public abstract void setGst(@Nullable Gst Gst);

  @Nullable
  public Gst getGst() {
    return mGst;
  }

  @NonNull
  public static ActivityGstAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and
    // delegate to the deprecated overloads that take one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGstAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate routes pass this layout id, so the result is the binding registered for
    // activity_gst_add_update.
    return ViewDataBinding.<ActivityGstAddUpdateBinding>inflateInternal(inflater, R.layout.activity_gst_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGstAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGstAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGstAddUpdateBinding>inflateInternal(inflater, R.layout.activity_gst_add_update, null, false, component);
  }

  public static ActivityGstAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGstAddUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding with this layout id and casts the result to this type.
    return (ActivityGstAddUpdateBinding)bind(component, view, R.layout.activity_gst_add_update);
  }
}
