/*
 * Maps the tax form's view tree into five slots, registers the included content layout as a child
 * binding, and forwards the tax value to it. setTax stores the value, ORs bit 0x1 into mDirtyFlags
 * under the lock, and requests a rebind. executeBindings takes and clears the flags in one locked
 * step, forwards the tax when bit 0x1 or the refresh bit 0x2 is set, and then runs the child's
 * bindings.
 */
package garlarex.com.pos_print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityTaxAddUpdateBindingImpl extends ActivityTaxAddUpdateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 root FrameLayout, 1 LinearLayout, 2 toolbar, 3 included content binding, 4
        // submit button. Slot 1 hosts content_tax_add_update, which becomes slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"content_tax_add_update"},
            new int[] {3},
            new int[] {garlarex.com.pos_print.R.layout.content_tax_add_update});
        sViewsWithIds = new android.util.SparseIntArray();
        // fabSubmit maps to slot 4, which is cast to the FloatingActionButton stored as
        // fabSubmit.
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
    private final garlarex.com.pos_print.databinding.ContentTaxAddUpdateBinding mboundView12;

    public ActivityTaxAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the five-element array in the slot order above, and the private
        // constructor reads from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTaxAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Left null when the toolbar slot is empty. Otherwise the view is wrapped with
        // LayoutToolbarBinding.bind.
        this.mboundView11 = bindings[2] != null ? garlarex.com.pos_print.databinding.LayoutToolbarBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView12 = (garlarex.com.pos_print.databinding.ContentTaxAddUpdateBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        setRootTag(root);
        // Invoked last so the first rebind sends the tax value, even while it is still null, to
        // the content binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit, and the mask 0x3 in executeBindings always
                // includes it.
                mDirtyFlags = 0x2L;
        }
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has dirty bits or the content child still has changes to
            // apply.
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
        // 16 matches the id that setTax passes to notifyPropertyChanged. Any other id returns
        // false, and a non-Taxes value throws ClassCastException.
        if (16 == variableId) {
            setTax((garlarex.com.pos_print.api.model.Taxes) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTax(@Nullable garlarex.com.pos_print.api.model.Taxes Tax) {
        this.mTax = Tax;
        synchronized(this) {
            // Done under the lock so this bit cannot be lost while executeBindings swaps the flags
            // out.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields to watch (the local field count is 0), so this always
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing together means a setTax call made during the view updates triggers
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        garlarex.com.pos_print.api.model.Taxes tax = mTax;

        // 0x3 covers tax (0x1) and full refresh (0x2). After only setTax the flags are 0x1, and
        // 0x1&0x3 is nonzero. After invalidateAll they are 0x2, which matches as well.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView12.setTax(tax);
        }
        // Applies the child's pending bindings immediately rather than waiting for its own
        // scheduled pass.
        executeBindingsOn(mboundView12);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tax
        flag 1 (0x2L): null
    flag mapping end*/
}
