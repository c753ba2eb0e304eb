/*
 * Maps the inflated view tree into five slots, treats the included content layout as a child
 * binding, and pushes the table, branch and floor values down to it. Each setter stores its value,
 * ORs one bit into mDirtyFlags under the object lock, and requests a rebind. executeBindings then
 * takes and clears the bits in one locked step and forwards only the values whose bits are set.
 * Finally it runs the child's bindings. invalidateAll sets bit 0x8, and every forwarding mask
 * includes that bit, so a full refresh sends all three values.
 */
package garlarex.com.pos_print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityTableAddUpdateBindingImpl extends ActivityTableAddUpdateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The five slots are: 0 the root FrameLayout, 1 the LinearLayout, 2 the toolbar, 3 the
        // included content binding and 4 the submit button. This call records that the view in
        // slot 1 hosts content_table_add_update, which lands in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"content_table_add_update"},
            new int[] {3},
            new int[] {garlarex.com.pos_print.R.layout.content_table_add_update});
        sViewsWithIds = new android.util.SparseIntArray();
        // fabSubmit resolves to slot 4, which the constructor casts to the FloatingActionButton
        // passed as fabSubmit.
        sViewsWithIds.put(garlarex.com.pos_print.R.id.fabSubmit, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Its tag is cleared in the constructor once the view has been mapped.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final garlarex.com.pos_print.databinding.LayoutToolbarBinding mboundView11;
    @Nullable
    private final garlarex.com.pos_print.databinding.ContentTableAddUpdateBinding mboundView12;

    public ActivityTableAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a five-element array in the slot order above.
        // The private constructor then reads that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTableAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The toolbar slot can be empty, and then this field stays null. Otherwise the view is
        // wrapped with LayoutToolbarBinding.bind.
        this.mboundView11 = bindings[2] != null ? garlarex.com.pos_print.databinding.LayoutToolbarBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView12 = (garlarex.com.pos_print.databinding.ContentTableAddUpdateBinding) bindings[3];
        // Registers the content binding as a child of this binding, so it follows the lifecycle
        // owner and rebind calls made on this one.
        setContainedBinding(this.mboundView12);
        setRootTag(root);
        // Called last so that the first rebind forwards every variable to the child, even while
        // all three are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR is enough, because 0x8 alone satisfies all three
                // masks in executeBindings.
                mDirtyFlags = 0x8L;
        }
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has set bits or the child still has unapplied
            // changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id matches the one its setter passes to notifyPropertyChanged. Unknown ids return
        // false and change nothing, while a value of the wrong type throws ClassCastException at
        // the cast.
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

    public void setBranch(@Nullable garlarex.com.pos_print.api.model.Branches Branch) {
        this.mBranch = Branch;
        synchronized(this) {
            // The lock keeps this OR from being lost if executeBindings clears the flags at the
            // same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Only schedules the rebind, so several setter calls in a row collapse into one
        // executeBindings pass.
        super.requestRebind();
    }
    public void setTable(@Nullable garlarex.com.pos_print.api.model.TableDetails Table) {
        this.mTable = Table;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setFloor(@Nullable garlarex.com.pos_print.api.model.FloorDetails Floor) {
        this.mFloor = Floor;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included content binding can observe lifecycle-aware data as
        // well.
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so there is never a
        // change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during the view updates
        // sets a fresh bit and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        garlarex.com.pos_print.api.model.Branches branch = mBranch;
        garlarex.com.pos_print.api.model.TableDetails table = mTable;
        garlarex.com.pos_print.api.model.FloorDetails floor = mFloor;

        // 0xa is table (0x2) plus full refresh (0x8). For example, after only setTable the flags
        // are 0x2: 0x2&0xa is nonzero, while 0x2&0x9 and 0x2&0xc are zero, so only the table
        // reaches the child.
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView12.setTable(table);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView12.setBranch(branch);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView12.setFloor(floor);
        }
        // Runs the child's pending bindings now, so the child's views are current when this method
        // returns.
        executeBindingsOn(mboundView12);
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
