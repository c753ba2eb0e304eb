/*
 * Concrete binding for the branch add/update layout that records changed inputs in a bit mask and
 * pushes only those into the included form binding. setBranch and setShop store the value, set
 * their dirty bit, announce the change and request a rebind. executeBindings later takes a
 * snapshot of the mask, clears it under a lock, forwards the changed values to branchLayout and
 * then runs the child's bindings. invalidateAll sets only bit 0x8, which both forwarding checks
 * include, so a full refresh re-sends branch and shop.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.BR;
import garlarex.com.pos_print.R;

public class ActivityBranchAddUpdateBindingImpl extends ActivityBranchAddUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root frame, 1 the linear layout, 2 the toolbar view, 3 the included
        // form binding and 4 the submit button; the include is declared under slot 1, so
        // mapBindings builds the content_branch_add_update binding into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"content_branch_add_update"},
            new int[] {3},
            new int[] {R.layout.content_branch_add_update});
        sViewsWithIds = new SparseIntArray();
        // The button has an id but no expressions, so it is found by id and stored in slot 4.
        sViewsWithIds.put(R.id.fabSubmit, 4);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final garlarex.com.pos_print.databinding.LayoutToolbarBinding mboundView11;

    public ActivityBranchAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityBranchAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed field index 0, which onFieldChange maps to
        // branchLayout.
        super(bindingComponent, root, 1
            , (garlarex.com.pos_print.databinding.ContentBranchAddUpdateBinding) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            );
        // Registers the child as a contained binding, so changes it reports arrive in
        // onFieldChange as local field 0.
        setContainedBinding(this.branchLayout);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slot 2 can be null, so the toolbar binding is created only when that view exists.
        this.mboundView11 = (bindings[2] != null) ? garlarex.com.pos_print.databinding.LayoutToolbarBinding.bind((android.view.View) bindings[2]) : null;
        setRootTag(root);
        // Marks every input dirty so the first pass pushes the current values, null at this point,
        // into the child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x8 alone is enough because both masks in
                // executeBindings, 0xa and 0xc, include it.
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated too, so that its own views redraw on a full refresh.
        branchLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings runs the child
        // through executeBindingsOn.
        if (branchLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the branch and shop variable ids are accepted; any other id returns false and
        // changes nothing, and a value of the wrong type for a matched id fails the cast.
        if (1 == variableId) {
            setBranch((garlarex.com.pos_print.api.model.Branches) variable);
        }
        else if (13 == variableId) {
            setShop((garlarex.com.pos_print.api.model.ShopDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBranch(@Nullable garlarex.com.pos_print.api.model.Branches Branch) {
        // The field is written before the bit is set, so a pass that sees the bit reads the new
        // value.
        this.mBranch = Branch;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setShop(@Nullable garlarex.com.pos_print.api.model.ShopDetails Shop) {
        this.mShop = Shop;
        synchronized(this) {
            // Bit 0x4 selects only the shop forwarding in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        branchLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBranchLayout((garlarex.com.pos_print.databinding.ContentBranchAddUpdateBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1 and returns true; any specific property id
     * from the child returns false.
     */
    private boolean onChangeBranchLayout(garlarex.com.pos_print.databinding.ContentBranchAddUpdateBinding BranchLayout, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the snapshot and clearing it under the lock means a setter that runs during
            // this pass sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        garlarex.com.pos_print.api.model.Branches branch = mBranch;
        garlarex.com.pos_print.api.model.ShopDetails shop = mShop;

        // 0xa is 0x2 (branch) plus 0x8 (full refresh); after only setShop, dirtyFlags is 0x4 and
        // 0x4 & 0xa is 0, so branch is not re-sent.
        if ((dirtyFlags & 0xaL) != 0) {
            this.branchLayout.setBranch(branch);
        }
        // 0xc is 0x4 (shop) plus 0x8; bit 0x1 from the child triggers neither forwarding.
        if ((dirtyFlags & 0xcL) != 0) {
            this.branchLayout.setShop(shop);
        }
        // Runs the child's pending bindings right away, so its views show the values just
        // forwarded.
        executeBindingsOn(branchLayout);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): branchLayout
        flag 1 (0x2L): Branch
        flag 2 (0x4L): shop
        flag 3 (0x8L): null
    flag mapping end*/
}
