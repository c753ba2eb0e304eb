/*
 * Exposes two dropdowns and three EditTexts from content_table_add_update, together with three
 * bindable variables (a table, a floor and a branch) that a subclass pushes into the views. Each
 * variable has an abstract setter for the subclass to implement and a getter that returns the
 * stored field, which is null until set. Overloads without a component pass DataBindingUtil's
 * default component to the component-taking overloads. Those overloads inflate or bind
 * R.layout.content_table_add_update and cast the result to this type.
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
import garlarex.com.pos_print.api.model.TableDetails;

public abstract class ContentTableAddUpdateBinding extends ViewDataBinding {

  public final AutoCompleteTextView atvBranch;

  public final AutoCompleteTextView atvFloor;

  public final EditText etFilledSeats;

  public final EditText etTableName;

  public final EditText etTotalSeats;

  /**
   * Written by the subclass's setters and returned by the getters below; the fields are protected
   * so the subclass can read them while binding.
   */
  @Bindable
  protected Branches mBranch;

  @Bindable
  protected FloorDetails mFloor;

  @Bindable
  protected TableDetails mTable;

  /**
   * Parameters are in alphabetical order of field name, so a subclass must pass its views in
   * exactly this order. Swapping etTableName and etTotalSeats would still compile but would bind
   * the wrong fields.
   */
  protected ContentTableAddUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AutoCompleteTextView atvBranch, AutoCompleteTextView atvFloor,
      EditText etFilledSeats, EditText etTableName, EditText etTotalSeats) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atvBranch = atvBranch;
    this.atvFloor = atvFloor;
    this.etFilledSeats = etFilledSeats;
    this.etTableName = etTableName;
    this.etTotalSeats = etTotalSeats;
  }

  /**
   * Subclasses implement these setters; the getters below only return the stored fields and start
   * no binding pass.
   */
  public abstract void setTable(@Nullable TableDetails table);

  public abstract void setFloor(@Nullable FloorDetails floor);

  public abstract void setBranch(@Nullable Branches branch);

  @Nullable
  public TableDetails getTable() {
    return mTable;
  }

  @Nullable
  public FloorDetails getFloor() {
    return mFloor;
  }

  @Nullable
  public Branches getBranch() {
    return mBranch;
  }

  @NonNull
  public static ContentTableAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentTableAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ContentTableAddUpdateBinding)inflateInternal(inflater, R.layout.content_table_add_update, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ContentTableAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentTableAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent and false return a detached root that the caller must add to a hierarchy.
    return (ContentTableAddUpdateBinding)inflateInternal(inflater, R.layout.content_table_add_update, null, false, bindingComponent);
  }

  @NonNull
  public static ContentTableAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentTableAddUpdateBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Attaches to an existing hierarchy instead of inflating, so view should be the root of an
    // inflated content_table_add_update layout; a binding of another type fails the cast.
    return (ContentTableAddUpdateBinding)bind(bindingComponent, view, R.layout.content_table_add_update);
  }
}
