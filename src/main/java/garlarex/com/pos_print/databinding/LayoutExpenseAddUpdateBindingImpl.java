/*
 * Concrete binding for the expense form: it locates the layout's views, keeps a dirty-flag word
 * and copies fields of the bound Expense into the text views when a rebind runs. setExpense and
 * invalidateAll set flags under a lock and request a rebind. executeBindings later takes and
 * clears the flags under the same lock, reads the expense's name, amount, weight, description and
 * three text watchers, and writes them to the views. Flag 0x1 marks a new expense and 0x2 a full
 * invalidation, and either one triggers the same complete write. The previous pass's watchers are
 * kept in fields so the next pass can detach them.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;

public class LayoutExpenseAddUpdateBindingImpl extends LayoutExpenseAddUpdateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 5 to 10 hold the views found by id; slots 0 to 4 are the root and the four views that
    // receive values, which are not in this map.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ibtnRemove, 5);
    sViewsWithIds.put(R.id.atvUnit, 6);
    sViewsWithIds.put(R.id.tvUnitId, 7);
    sViewsWithIds.put(R.id.atvExpenseCat, 8);
    sViewsWithIds.put(R.id.atvExpenseType, 9);
    sViewsWithIds.put(R.id.etExpenseDate, 10);
  }

  // views
  @NonNull
  private final androidx.cardview.widget.CardView mboundView0;

  public LayoutExpenseAddUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the size of the bindings array, covering slots 0 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private LayoutExpenseAddUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0 means no observable fields are tracked, which fits onFieldChange always
    // returning false; the slot order follows the base constructor, e.g. slot 8 to the category
    // view and slot 1 to the name view.
    super(bindingComponent, root, 0
        , (AutoCompleteTextView) bindings[8]
        , (AutoCompleteTextView) bindings[1]
        , (AutoCompleteTextView) bindings[9]
        , (AutoCompleteTextView) bindings[6]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[10]
        , (android.widget.EditText) bindings[2]
        , (android.widget.EditText) bindings[3]
        , (ImageButton) bindings[5]
        , (android.widget.TextView) bindings[7]
        );
    // Clears the tags on the views that receive values, and on the root below, once they have been
    // mapped.
    this.atvExpenseName.setTag(null);
    this.etAmount.setTag(null);
    this.etExpenseDesc.setTag(null);
    this.etWeight.setTag(null);
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets flag 0x2 and requests a rebind, so the first pass writes every value even before an
    // expense is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment replaces any pending bits; 0x2 alone still passes the 0x3 mask in
        // executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 6 is the variable id for expense; any other id leaves the binding untouched and returns
    // false.
    if (6 == variableId) {
      setExpense((garlarex.com.pos_print.api.model.Expense) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setExpense(@Nullable garlarex.com.pos_print.api.model.Expense Expense) {
    this.mExpense = Expense;
    synchronized(this) {
      // Flag is set under the lock because executeBindings reads and clears it under the same
      // lock.
      mDirtyFlags |= 0x1L;
    }
    // Reports property 6 as changed to callbacks registered on this binding before scheduling the
    // rebind.
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear in one step, so changes that arrive during this pass set fresh flags
      // for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    double expenseAmount = 0;
    java.lang.String stringValueOfExpenseAmount = null;
    java.lang.String expenseDesc = null;
    double expenseWeight = 0;
    garlarex.com.pos_print.api.model.Expense expense = mExpense;
    java.lang.String stringValueOfExpenseWeight = null;
    garlarex.com.pos_print.Listeners.SimpleTextWatcher onWeightChanged = null;
    garlarex.com.pos_print.Listeners.SimpleTextWatcher onExpenseNameChanged = null;
    java.lang.String expenseName = null;
    garlarex.com.pos_print.Listeners.SimpleTextWatcher onExpenseDescChanged = null;

    // Mask 0x3 covers both flags; with a null expense the locals keep their defaults, so amount
    // and weight become "0.0" and name and description stay null, while an amount of 12.5 becomes
    // "12.5".
    if ((dirtyFlags & 0x3L) != 0) {

        if (expense != null) {
          // read expense.expense_name
          expenseName = expense.getExpense_name();
          // read expense.amount
          expenseAmount = expense.getAmount();
          // read expense.onWeightChanged
          onWeightChanged = expense.getOnWeightChanged();
          // read expense.onExpenseNameChanged
          onExpenseNameChanged = expense.getOnExpenseNameChanged();
          // read expense.onExpenseDescChanged
          onExpenseDescChanged = expense.getOnExpenseDescChanged();
          // read expense.expense_desc
          expenseDesc = expense.getExpense_desc();
          // read expense.weight
          expenseWeight = expense.getWeight();
        }

        // read Double.toString(expense.amount)
        stringValueOfExpenseAmount = Double.toString(expenseAmount);
        // read Double.toString(expense.weight)
        stringValueOfExpenseWeight = Double.toString(expenseWeight);
    }
    // Each pass removes the watchers added by the previous pass before adding its own, so only
    // the current expense's watchers stay attached. Text is set after the old watcher is removed
    // and before the new one is added, so setting it triggers neither.
    if ((dirtyFlags & 0x3L) != 0) {

      this.atvExpenseName.removeTextChangedListener(mOldOnExpenseNameChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.atvExpenseName, expenseName);
      this.atvExpenseName.addTextChangedListener(onExpenseNameChanged);
      mOldOnExpenseNameChanged = onExpenseNameChanged;
      // etAmount gets no watcher, so this binding attaches nothing that reports edits to the
      // amount.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAmount, stringValueOfExpenseAmount);
      this.etExpenseDesc.removeTextChangedListener(mOldOnExpenseDescChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etExpenseDesc, expenseDesc);
      this.etExpenseDesc.addTextChangedListener(onExpenseDescChanged);
      mOldOnExpenseDescChanged = onExpenseDescChanged;
      this.etWeight.removeTextChangedListener(mOldOnWeightChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etWeight, stringValueOfExpenseWeight);
      this.etWeight.addTextChangedListener(onWeightChanged);
      mOldOnWeightChanged = onWeightChanged;
    }
  }
  // watchers attached by the previous binding pass
  private garlarex.com.pos_print.Listeners.SimpleTextWatcher mOldOnExpenseNameChanged;
  private garlarex.com.pos_print.Listeners.SimpleTextWatcher mOldOnExpenseDescChanged;
  private garlarex.com.pos_print.Listeners.SimpleTextWatcher mOldOnWeightChanged;
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): expense
      flag 1 (0x2L): null
    flag mapping end*/
}
