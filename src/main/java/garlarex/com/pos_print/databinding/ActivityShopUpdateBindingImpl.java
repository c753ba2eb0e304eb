/*
 * Concrete binding for the shop update screen. It maps the inflated tree into five slots, keeps
 * the included content layout as a child binding, and forwards the branch and shop variables to
 * it. Setters store a value, set one bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears the flags under the lock and pushes into the child only the variables
 * whose bits, or the full-invalidation bit, are set. It then runs the child's bindings. Lifecycle
 * owner and invalidation are passed down too, and hasPendingBindings reports work in either
 * binding.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;

public class ActivityShopUpdateBindingImpl extends ActivityShopUpdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 root frame, 1 linear container, 2 toolbar include, 3 content include, 4
        // submit button. The include entry places content_shop_update at slot 3 inside slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"content_shop_update"},
            new int[] {3},
            new int[] {R.layout.content_shop_update});
        sViewsWithIds = new SparseIntArray();
        // The submit button is found by its id and placed in slot 4, which the constructor passes
        // to the parent as fabSubmit.
        sViewsWithIds.put(R.id.fabSubmit, 4);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final garlarex.com.pos_print.databinding.LayoutToolbarBinding mboundView11;
    @NonNull
    private final garlarex.com.pos_print.databinding.ContentShopUpdateBinding mboundView12;

    public ActivityShopUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityShopUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The toolbar slot may be empty; then no toolbar binding is made and the field stays null.
        this.mboundView11 = bindings[2] != null ? garlarex.com.pos_print.databinding.LayoutToolbarBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView12 = (garlarex.com.pos_print.databinding.ContentShopUpdateBinding) bindings[3];
        // Registers the content binding as a child of this one before the final invalidateAll,
        // which calls into mboundView12.
        setContainedBinding(this.mboundView12);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x4 is the all-dirty bit. Both masks in
                // executeBindings, 0x6 and 0x5, include it, so a full invalidation re-pushes shop
                // and branch alike.
                mDirtyFlags = 0x4L;
        }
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
        // Ids 1 and 13 match the notifyPropertyChanged calls in the setters; any other id returns
        // false so the caller knows it was not handled.
        if (1 == variableId) {
            // The cast throws ClassCastException if the object is not a Branches; null passes
            // through and clears the branch.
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
        this.mBranch = Branch;
        synchronized(this) {
            // Bit 0x1 marks only branch. No comparison with the old value is made, so setting the
            // same branch again still requests a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setShop(@Nullable garlarex.com.pos_print.api.model.ShopDetails Shop) {
        this.mShop = Shop;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setter running during this pass sets its bit
            // afresh and is handled on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        garlarex.com.pos_print.api.model.Branches branch = mBranch;
        garlarex.com.pos_print.api.model.ShopDetails shop = mShop;
        // Example: after setShop alone the flags are 0x2. Then 0x2 & 0x6 is non-zero and 0x2 & 0x5
        // is zero, so only shop is pushed to the child.
        if ((dirtyFlags & 0x6L) != 0) {
                this.mboundView12.setShop(shop);
        }
        if ((dirtyFlags & 0x5L) != 0) {
                this.mboundView12.setBranch(branch);
        }
        // Runs the child's pending bindings even when no variable changed, so the child's own
        // invalidations still get applied.
        executeBindingsOn(mboundView12);
    }
    /**
     * The constructor's invalidateAll replaces this all-ones start value with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): branch
        flag 1 (0x2L): shop
        flag 2 (0x4L): null
    flag mapping end*/
}
