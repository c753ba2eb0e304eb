/*
 * Holds typed references to the views of the expense add/update layout and the Expense bound to
 * them, and offers static factories that build an instance from that layout. Each inflate or bind
 * overload without a component passes DataBindingUtil's default component to the overload that
 * takes one. Those overloads hand R.layout.layout_expense_add_update to ViewDataBinding's
 * inflateInternal or bind, which construct the concrete subclass. getExpense returns whatever the
 * subclass's setExpense last stored in mExpense.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.Expense;

/**
 * Abstract binding for the expense form; each view field is final and assigned once by the
 * constructor.
 */
public abstract class LayoutExpenseAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView atvExpenseCat;

  @NonNull
  public final AutoCompleteTextView atvExpenseName;

  @NonNull
  public final AutoCompleteTextView atvExpenseType;

  @NonNull
  public final AutoCompleteTextView atvUnit;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etExpenseDate;

  @NonNull
  public final EditText etExpenseDesc;

  @NonNull
  public final EditText etWeight;

  @NonNull
  public final ImageButton ibtnRemove;

  @NonNull
  public final TextView tvUnitId;

  /**
   * Bound expense, null until a subclass's setExpense stores one; getExpense only reads it.
   */
  @Bindable
  protected Expense mExpense;

  /**
   * Passes the binding component, root and local field count to ViewDataBinding, then keeps the
   * ten views in the order the subclass supplies them.
   */
  protected LayoutExpenseAddUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView atvExpenseCat, AutoCompleteTextView atvExpenseName,
      AutoCompleteTextView atvExpenseType, AutoCompleteTextView atvUnit, EditText etAmount,
      EditText etExpenseDate, EditText etExpenseDesc, EditText etWeight, ImageButton ibtnRemove,
      TextView tvUnitId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atvExpenseCat = atvExpenseCat;
    this.atvExpenseName = atvExpenseName;
    this.atvExpenseType = atvExpenseType;
    this.atvUnit = atvUnit;
    this.etAmount = etAmount;
    this.etExpenseDate = etExpenseDate;
    this.etExpenseDesc = etExpenseDesc;
    this.etWeight = etWeight;
    this.ibtnRemove = ibtnRemove;
    this.tvUnitId = tvUnitId;
  }

  /**
   * Accepts null, in which case the subclass shows default values rather than failing.
   */
  public abstract void setExpense(@Nullable Expense expense);

  @Nullable
  public Expense getExpense() {
    return mExpense;
  }

  @NonNull
  public static LayoutExpenseAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutExpenseAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated layout is added to it.
    return ViewDataBinding.<LayoutExpenseAddUpdateBinding>inflateInternal(inflater, R.layout.layout_expense_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutExpenseAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutExpenseAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must add getRoot() to a view hierarchy
    // itself.
    return ViewDataBinding.<LayoutExpenseAddUpdateBinding>inflateInternal(inflater, R.layout.layout_expense_add_update, null, false, component);
  }

  public static LayoutExpenseAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutExpenseAddUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from layout_expense_add_update; bind looks
    // the binding up by that layout id.
    return (LayoutExpenseAddUpdateBinding)bind(component, view, R.layout.layout_expense_add_update);
  }
}
