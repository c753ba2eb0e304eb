/*
 * Binds the table add/update screen to three model objects (a table, a branch and a floor) and
 * exposes the submit button. The bindable values sit in protected fields. The getters read those
 * fields directly, while the setters are abstract so that the concrete subclass can record the
 * change and schedule a rebind. Every static inflate and bind overload passes the
 * activity_table_add_update layout to the library's inflateInternal or bind. The overloads without
 * a component argument use DataBindingUtil's default component.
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
import garlarex.com.pos_print.api.model.TableDetails;

public abstract class ActivityTableAddUpdateBinding extends ViewDataBinding {
  /**
   * The submit button is set once in the constructor from the mapped view tree. It is final, so
   * callers attach listeners to it but never replace it.
   */
  @NonNull
  public final FloatingActionButton fabSubmit;

  /**
   * The setter writes this field before it flags the change, so getTable may return a value whose
   * views have not been rebound yet.
   */
  @Bindable
  protected TableDetails mTable;

  @Bindable
  protected Branches mBranch;

  @Bindable
  protected FloorDetails mFloor;

  protected ActivityTableAddUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
  }

  /**
   * May be given null. The implementation stores the value, marks it dirty and requests a rebind
   * instead of updating views right away.
   */
  public abstract void setTable(@Nullable TableDetails Table);

  @Nullable
  public TableDetails getTable() {
    return mTable;
  }

  public abstract void setBranch(@Nullable Branches Branch);

  @Nullable
  public Branches getBranch() {
    return mBranch;
  }

  public abstract void setFloor(@Nullable FloorDetails Floor);

  @Nullable
  public FloorDetails getFloor() {
    return mFloor;
  }

  /**
   * With attachToRoot true the inflated tree is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityTableAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTableAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ActivityTableAddUpdateBinding)androidx.databinding.ViewDataBinding.<ActivityTableAddUpdateBinding>inflateInternal(inflater, R.layout.activity_table_add_update, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityTableAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTableAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ActivityTableAddUpdateBinding)androidx.databinding.ViewDataBinding.<ActivityTableAddUpdateBinding>inflateInternal(inflater, R.layout.activity_table_add_update, null, false, bindingComponent);
  }

  /**
   * Wraps a view that was already inflated from activity_table_add_update, using the default
   * binding component.
   */
  @NonNull
  public static ActivityTableAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTableAddUpdateBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ActivityTableAddUpdateBinding)bind(bindingComponent, view, R.layout.activity_table_add_update);
  }
}
