/*
 * Declares the add/update binding for a Gst: four EditTexts (etCgst, etGstName, etIgst, etSgst)
 * and one bindable Gst variable. A subclass implements setGst to store the value and schedule a
 * rebind, and getGst returns the value last stored. The inflate and bind overloads all reach
 * ViewDataBinding with layout content_gst_add_update and use the default DataBindingComponent when
 * the caller gives none.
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
import garlarex.com.pos_print.api.model.Gst;

public abstract class ContentGstAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCgst;

  @NonNull
  public final EditText etGstName;

  @NonNull
  public final EditText etIgst;

  @NonNull
  public final EditText etSgst;

  @Bindable
  protected Gst mGst;

  /**
   * The four EditTexts arrive already resolved by the subclass; _localFieldCount tells the base
   * class how many observable fields it tracks.
   */
  protected ContentGstAddUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCgst, EditText etGstName, EditText etIgst, EditText etSgst) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCgst = etCgst;
    this.etGstName = etGstName;
    this.etIgst = etIgst;
    this.etSgst = etSgst;
  }

  public abstract void setGst(@Nullable Gst gst);

  @Nullable
  public Gst getGst() {
    return mGst;
  }

  @NonNull
  public static ContentGstAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentGstAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload ends here, or in the overload below it, with the layout fixed to
    // content_gst_add_update; the non-deprecated ones supply the default component.
    return ViewDataBinding.<ContentGstAddUpdateBinding>inflateInternal(inflater, R.layout.content_gst_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ContentGstAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentGstAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentGstAddUpdateBinding>inflateInternal(inflater, R.layout.content_gst_add_update, null, false, component);
  }

  public static ContentGstAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentGstAddUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // bind wraps a view that is already inflated and does not inflate anything; the view must come
    // from content_gst_add_update for the cast to this type to hold.
    return (ContentGstAddUpdateBinding)bind(component, view, R.layout.content_gst_add_update);
  }
}
