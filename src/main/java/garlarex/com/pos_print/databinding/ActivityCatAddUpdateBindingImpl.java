/*
 * Concrete binding for the category screen that forwards its single Categories value into the
 * included content binding. setCat stores the value, sets bit 0x1 and requests a rebind.
 * executeBindings takes a snapshot of the mask and clears it, calls the child's setCat when bit
 * 0x1 or the full-refresh bit 0x2 is set, and then runs the child's bindings. The child is held in
 * a private field and is not observed, so onFieldChange always returns false.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;

public class ActivityCatAddUpdateBindingImpl extends ActivityCatAddUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 is the root frame, 1 the linear layout, 2 the toolbar, 3 the included content
        // binding and 4 the submit button; the include under slot 1 lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"content_cat_add_update"},
            new int[] {3},
            new int[] {R.layout.content_cat_add_update});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fabSubmit, 4);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final garlarex.com.pos_print.databinding.LayoutToolbarBinding mboundView11;
    @NonNull
    private final garlarex.com.pos_print.databinding.ContentCatAddUpdateBinding mboundView12;

    public ActivityCatAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCatAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, which matches an onFieldChange that ignores
        // every call.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The toolbar binding is created only when slot 2 holds a view.
        this.mboundView11 = (bindings[2] != null) ? garlarex.com.pos_print.databinding.LayoutToolbarBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView12 = (garlarex.com.pos_print.databinding.ContentCatAddUpdateBinding) bindings[3];
        // The child is taken as non-null here, since invalidateAll and executeBindings use it
        // without a check.
        setContainedBinding(this.mboundView12);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone triggers the child update because executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes a full refresh redraw its views.
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // Only the category variable id is accepted; any other id returns false and nothing
        // changes.
        if (2 == variableId) {
            setCat((garlarex.com.pos_print.api.model.Categories) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCat(@Nullable garlarex.com.pos_print.api.model.Categories Cat) {
        // The value is stored before the bit is set, so a pass that sees the bit reads it.
        this.mCat = Cat;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so there is no change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so setters that run during the pass set bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        garlarex.com.pos_print.api.model.Categories cat = mCat;
        // 0x3 covers a new category (0x1) or a full refresh (0x2); after invalidateAll, 0x2 & 0x3
        // is 0x2, so the current cat, possibly null, is pushed.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView12.setCat(cat);
        }
        // Runs the child's pending bindings in the same pass.
        executeBindingsOn(mboundView12);
    }
    /**
     * All bits start set; the constructor's invalidateAll resets the mask to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Cat
        flag 1 (0x2L): null
    flag mapping end*/
}
