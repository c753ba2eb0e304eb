/*
 * Implements the supplier add/update binding. It maps the inflated views into slots, keeps the
 * included content layout's binding, and forwards the Supplier to it. setSupplier and
 * invalidateAll mark bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and pushes the supplier to the content binding when any bit in
 * 0x3 is set. Because the content binding is registered as contained, its pending state, lifecycle
 * owner and invalidation follow this one.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;

public class ActivitySupplierAddUpdateBindingImpl extends ActivitySupplierAddUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root FrameLayout, 1 a LinearLayout, 2 a view wrapped as a toolbar
        // binding, 3 the included content binding and 4 the submit button. The content include is
        // declared inside slot 1 and lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"content_supplier_add_update"},
            new int[] {3},
            new int[] {R.layout.content_supplier_add_update});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fabSubmit, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final garlarex.com.pos_print.databinding.LayoutToolbarBinding mboundView11;
    @NonNull
    private final garlarex.com.pos_print.databinding.ContentSupplierAddUpdateBinding mboundView12;

    public ActivitySupplierAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills the five-slot array from sIncludes and sViewsWithIds
        // before the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySupplierAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slot 2 may be null, so the toolbar binding is only created when that view exists.
        this.mboundView11 = bindings[2] != null ? garlarex.com.pos_print.databinding.LayoutToolbarBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView12 = (garlarex.com.pos_print.databinding.ContentSupplierAddUpdateBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        setRootTag(root);
        // Runs after the field initializer has set every bit and replaces them with 0x2, so the
        // first executeBindings pushes the current, initially null, supplier.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Pending work in the contained content binding counts as pending here too, even when this
        // binding's own flags are clear.
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 14: binding variable id of "supplier"
        if (14 == variableId) {
            setSupplier((garlarex.com.pos_print.api.model.Supplier) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSupplier(@Nullable garlarex.com.pos_print.api.model.Supplier Supplier) {
        this.mSupplier = Supplier;
        synchronized(this) {
            // Bit 0x1 records a supplier change; together with invalidateAll's 0x2 it forms the
            // 0x3 mask in executeBindings, so flags of 0x1, 0x2 or 0x3 all push the supplier.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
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
        // Reading and clearing the flags under the same lock setSupplier uses means a change
        // arriving mid-binding sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        garlarex.com.pos_print.api.model.Supplier supplier = mSupplier;

        if ((dirtyFlags & 0x3L) != 0) {
                mboundView12.setSupplier(supplier);
        }
        // Runs the content binding's pending bindings now, so the supplier set just above reaches
        // its views in the same pass.
        executeBindingsOn(mboundView12);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): supplier
        flag 1 (0x2L): null
    flag mapping end*/
}
