/*
 * Binds the floor add/update screen. It maps the inflated views into five slots, wraps the
 * included content layout as a child binding, and forwards a Branches value and a FloorDetails
 * value to that child. Setters store a value, set a dirty bit and request a rebind.
 * executeBindings then reads and clears the bits under the object's lock, pushes only the changed
 * values and runs the child's bindings.
 */
package garlarex.com.pos_print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import garlarex.com.pos_print.R;

public class ActivityFloorAddUpdateBindingImpl extends ActivityFloorAddUpdateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five slots in all. Slot 1 holds the view that includes
        // content_floor_add_update, that layout's binding lands in slot 3, and slot 4 is the view
        // with id fab.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"content_floor_add_update"},
            new int[] {3},
            new int[] {R.layout.content_floor_add_update});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fab, 4);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @Nullable
    private final garlarex.com.pos_print.databinding.LayoutToolbarBinding mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final garlarex.com.pos_print.databinding.ContentFloorAddUpdateBinding mContent;

    public ActivityFloorAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityFloorAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[1];
        this.mboundView2.setTag(null);
        // Slot 2 is optional: a null entry leaves mboundView1 null rather than failing.
        this.mboundView1 = (bindings[2] != null) ? garlarex.com.pos_print.databinding.LayoutToolbarBinding.bind((View) bindings[2]) : null;
        this.mContent = (garlarex.com.pos_print.databinding.ContentFloorAddUpdateBinding) bindings[3];
        setContainedBinding(this.mContent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only the content bit is set. That bit still
                // passes both masks in executeBindings (0x4 & 0x5 and 0x4 & 0x6 are both
                // non-zero), so a full refresh pushes both branch and floor.
                mDirtyFlags = 0x4L;
        }
        mContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 selects branch and id 7 selects floor. The cast throws ClassCastException for a
        // value of the wrong type, and any other id returns false without changing anything.
        if (1 == variableId) {
            setBranch((garlarex.com.pos_print.api.model.Branches) variable);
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
        this.mBranch = Branch;
        synchronized(this) {
            // Bit 0x1 makes the next pass forward only the branch. For example, flags 0x1 pass the
            // 0x5 test but fail the 0x6 test.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setFloor(@Nullable garlarex.com.pos_print.api.model.FloorDetails Floor) {
        this.mFloor = Floor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count passed to the superclass
        // is 0, so there is nothing to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. A setter that runs during
            // binding sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        garlarex.com.pos_print.api.model.Branches branch = mBranch;
        garlarex.com.pos_print.api.model.FloorDetails floor = mFloor;

        if ((dirtyFlags & 0x5L) != 0) {
                mContent.setBranch(branch);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                mContent.setFloor(floor);
        }
        // The child runs its bindings after it receives the new values, so its views reflect them
        // in this same pass.
        executeBindingsOn(mContent);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): branch
        flag 1 (0x2L): floor
        flag 2 (0x4L): content
    flag mapping end*/
}
