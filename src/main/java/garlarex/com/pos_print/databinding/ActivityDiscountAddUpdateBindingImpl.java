/*
 * Maps the discount screen's view tree into fields and pushes the discount down to the included
 * content binding. setDiscount stores the value, sets dirty bit 0x1 and asks for a rebind.
 * invalidateAll sets bit 0x2. executeBindings clears the bits under the lock and passes the
 * discount to the content binding when either bit is set, then runs that binding's own pending
 * work. The toolbar binding is wired up but receives no variable.
 */
package garlarex.com.pos_print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityDiscountAddUpdateBindingImpl extends ActivityDiscountAddUpdateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 root, 1 inner linear layout, 2 toolbar, 3 content include, 4 submit button.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // Slot 1's include puts the content layout's binding at slot 3, so bindings[3] is a
        // ContentDiscountAddUpdateBinding and not a plain View.
        sIncludes.setIncludes(1, 
            new String[] {"content_discount_add_update"},
            new int[] {3},
            new int[] {garlarex.com.pos_print.R.layout.content_discount_add_update});
        sViewsWithIds = new android.util.SparseIntArray();
        // The button is found by its id and stored at slot 4, which feeds the fabSubmit field.
        sViewsWithIds.put(garlarex.com.pos_print.R.id.fabSubmit, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final garlarex.com.pos_print.databinding.LayoutToolbarBinding mboundView11;
    @Nullable
    private final garlarex.com.pos_print.databinding.ContentDiscountAddUpdateBinding mboundView12;

    public ActivityDiscountAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills five slots for the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityDiscountAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that marked this view for mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The toolbar binding is null when slot 2 has no view.
        this.mboundView11 = bindings[2] != null ? garlarex.com.pos_print.databinding.LayoutToolbarBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView12 = (garlarex.com.pos_print.databinding.ContentDiscountAddUpdateBinding) bindings[3];
        // Registers the content binding as a child, so it rebinds together with this one.
        setContainedBinding(this.mboundView12);
        setRootTag(root);
        // Schedules the first full bind, pushing the discount even when it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: the all bit already covers any earlier bits.
                mDirtyFlags = 0x2L;
        }
        // The include refreshes too, since it has its own dirty state.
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
        // A pending child counts as pending here, so callers wait for both bindings.
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false, so a caller can tell that this layout has no such variable.
        boolean variableSet = true;
        // 5 is the BR id for discount.
        if (5 == variableId) {
            setDiscount((garlarex.com.pos_print.api.model.Discounts) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDiscount(@Nullable garlarex.com.pos_print.api.model.Discounts Discount) {
        this.mDiscount = Discount;
        synchronized(this) {
            // Flags are changed under the lock, so a set from another thread cannot be lost while
            // executeBindings reads and clears them.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that discount changed.
        notifyPropertyChanged(5);
        // Schedules executeBindings instead of running it immediately.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The content binding needs the same owner to observe lifecycle-aware data.
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under the lock; a set that arrives during this pass marks a new one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        garlarex.com.pos_print.api.model.Discounts discount = mDiscount;

        // 0x3 means the discount bit or the all bit. After setDiscount alone the flags are 0x1,
        // after invalidateAll they are 0x2, and both push the discount.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView12.setDiscount(discount);
        }
        // Runs the child's pending bindings in this same pass.
        executeBindingsOn(mboundView12);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): discount
        flag 1 (0x2L): null
    flag mapping end*/
}
