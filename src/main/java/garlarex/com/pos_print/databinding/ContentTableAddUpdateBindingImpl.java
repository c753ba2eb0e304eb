/*
 * Connects the table add/update form to a TableDetails object: setTable stores it, sets a dirty
 * bit and asks for a rebind, and executeBindings later copies the table name and the two seat
 * counts into three EditText fields and attaches the object's text watchers. The constructor pulls
 * six views out of the inflated tree through mapBindings, passes them to the parent class, and
 * calls invalidateAll so the first pass writes every field. A long of dirty bits, guarded by
 * synchronizing on this, is the state shared between the setters and the bind pass. Branch and
 * floor are stored but not read while binding.
 */
package garlarex.com.pos_print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import garlarex.com.pos_print.R;

public class ContentTableAddUpdateBindingImpl extends ContentTableAddUpdateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that get no data but still need fields: atvBranch goes to slot 4 and atv_Floor to
        // slot 5 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.atvBranch, 4);
        sViewsWithIds.put(R.id.atv_Floor, 5);
    }
    @NonNull
    private final android.widget.LinearLayout boundRootView;

    public ContentTableAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: slot 0 is the root LinearLayout, slots 1 to 3 are the three bound EditTexts,
        // and slots 4 and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContentTableAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed, so no observable field is watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[4]
            , (android.widget.AutoCompleteTextView) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.etFilledSeats.setTag(null);
        this.etTableName.setTag(null);
        this.etTotalSeats.setTag(null);
        this.boundRootView = (android.widget.LinearLayout) bindings[0];
        this.boundRootView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the initial all-ones flags with just the invalidate bit before the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies inside the 0xa mask in executeBindings, so a full invalidation
                // rewrites every table field even if setTable was never called.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind pass has not yet consumed the latest changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a value to its typed setter by id; the cast throws ClassCastException for a value
        // of the wrong type, and any id other than these three returns false with nothing stored.
        if (1 == variableId) {
            setBranch((garlarex.com.pos_print.api.model.Branches) variable);
        }
        else if (15 == variableId) {
            setTable((garlarex.com.pos_print.api.model.TableDetails) variable);
        }
        else if (7 == variableId) {
            setFloor((garlarex.com.pos_print.api.model.FloorDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBranch(@Nullable garlarex.com.pos_print.api.model.Branches Branch) {
        // Only stored: no dirty bit is set and no rebind is requested, so changing the branch
        // alone redraws nothing.
        this.mBranch = Branch;
    }

    @Override
    public void setTable(@Nullable garlarex.com.pos_print.api.model.TableDetails Table) {
        this.mTable = Table;
        synchronized(this) {
                    // Bit 0x2 falls inside the 0xa mask, so the next bind rewrites the three table
                    // fields.
                    mDirtyFlags |= 0x2L;
        }
        // Uses the same id that setVariable routes to setTable.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setFloor(@Nullable garlarex.com.pos_print.api.model.FloorDetails Floor) {
        this.mFloor = Floor;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; a setter that runs during this pass sets fresh
            // bits, which keep hasPendingBindings true for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // table != null
        boolean tableJavaLangObjectNull = false;
        // table.getTotal_seats()
        int tableTotalSeats = 0;
        // table.getOnTotalSeatsChanged()
        garlarex.com.pos_print.Listeners.SimpleTextWatcher tableOnTotalSeatsChanged = null;
        // table.getOnFilledSeatsChanged()
        garlarex.com.pos_print.Listeners.SimpleTextWatcher tableOnFilledSeatsChanged = null;
        // table.getFilled_seats()
        int tableFilledSeats = 0;
        // table.getOnTableNameChanged()
        garlarex.com.pos_print.Listeners.SimpleTextWatcher tableOnTableNameChanged = null;
        // table.getTable_name()
        java.lang.String tableTableName = null;
        // table
        garlarex.com.pos_print.api.model.TableDetails table = mTable;
        // Integer.toString(table.getTotal_seats())
        java.lang.String tableTotalSeatsJavaLangIntegerToString = null;
        // Integer.toString(table.getFilled_seats())
        java.lang.String tableFilledSeatsJavaLangIntegerToString = null;

        // The mask 0xa is the table bit 0x2 plus the invalidate bit 0x8. Example: after only
        // setTable, dirtyFlags is 0x2, and 0x2 & 0xa = 0x2, so this block runs.
        if ((dirtyFlags & 0xaL) != 0) {



                // table != null
                tableJavaLangObjectNull = (table) != (null);
                // With a null table both counts stay 0, so both seat fields show "0", while the
                // name and all three watchers stay null.
                if (tableJavaLangObjectNull) {


                    // table.getTotal_seats()
                    tableTotalSeats = table.getTotal_seats();
                    // table.getOnTotalSeatsChanged()
                    tableOnTotalSeatsChanged = table.getOnTotalSeatsChanged();
                    // table.getOnFilledSeatsChanged()
                    tableOnFilledSeatsChanged = table.getOnFilledSeatsChanged();
                    // table.getFilled_seats()
                    tableFilledSeats = table.getFilled_seats();
                    // table.getOnTableNameChanged()
                    tableOnTableNameChanged = table.getOnTableNameChanged();
                    // table.getTable_name()
                    tableTableName = table.getTable_name();
                }


                // Integer.toString(table.getTotal_seats())
                tableTotalSeatsJavaLangIntegerToString = java.lang.Integer.toString(tableTotalSeats);
                // Integer.toString(table.getFilled_seats())
                tableFilledSeatsJavaLangIntegerToString = java.lang.Integer.toString(tableFilledSeats);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Each field's text is written before its watcher is attached, so the watcher added in
            // this pass is not told about this write.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFilledSeats, tableFilledSeatsJavaLangIntegerToString);
            this.etFilledSeats.addTextChangedListener(tableOnFilledSeatsChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTableName, tableTableName);
            this.etTableName.addTextChangedListener(tableOnTableNameChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTotalSeats, tableTotalSeatsJavaLangIntegerToString);
            this.etTotalSeats.addTextChangedListener(tableOnTotalSeatsChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): branch
        flag 1 (0x2L): table
        flag 2 (0x4L): floor
        flag 3 (0x8L): null
    flag mapping end*/
}
