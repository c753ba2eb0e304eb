/*
 * Connects an activity layout to a Gst value and passes that value down to an included content
 * binding. The layout has a root frame, an inner linear layout, an optional toolbar include, the
 * content include and a submit button. Calling setGst stores the value, sets a dirty bit and
 * requests a rebind. executeBindings later reads and clears the dirty bits under the object lock.
 * It then hands the Gst to the content binding whenever either bit was set. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also apply to the content binding, so the two stay in
 * step.
 */
package garlarex.com.pos_print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import garlarex.com.pos_print.R;

public class ActivityGstAddUpdateBindingImpl extends ActivityGstAddUpdateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table has five slots, matching the 5 passed to mapBindings. The include registered
        // under parent slot 1 fills slot 3 with the content layout's binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"content_gst_add_update"},
            new int[] {3},
            new int[] {R.layout.content_gst_add_update});
        sViewsWithIds = new android.util.SparseIntArray();
        // The submit button is mapped to slot 4, which the private constructor casts to a
        // FloatingActionButton for the parent class.
        sViewsWithIds.put(R.id.fabSubmit, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final garlarex.com.pos_print.databinding.LayoutToolbarBinding mboundView11;
    @Nullable
    private final garlarex.com.pos_print.databinding.ContentGstAddUpdateBinding mboundView12;

    public ActivityGstAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a five-element array: 0 root frame, 1 linear
        // layout, 2 toolbar view, 3 content binding, 4 submit button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityGstAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The toolbar slot can be empty, in which case mboundView11 stays null; otherwise the view
        // is wrapped through LayoutToolbarBinding.bind.
        this.mboundView11 = bindings[2] != null ? garlarex.com.pos_print.databinding.LayoutToolbarBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView12 = (garlarex.com.pos_print.databinding.ContentGstAddUpdateBinding) bindings[3];
        // Registers the content binding as a child of this binding; only then is it passed to
        // setGst and executeBindingsOn below.
        setContainedBinding(this.mboundView12);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, yet it still lies inside the 0x3 mask in executeBindings.
                // The current Gst, even null, is therefore pushed to the content binding although
                // setGst was never called.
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
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the id that setGst reports through notifyPropertyChanged. Any other id leaves
        // the binding unchanged and returns false.
        if (8 == variableId) {
            setGst((garlarex.com.pos_print.api.model.Gst) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGst(@Nullable garlarex.com.pos_print.api.model.Gst Gst) {
        this.mGst = Gst;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
            // Reading and clearing happen under one lock. A setGst arriving after this point sets
            // a fresh bit and gets another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        garlarex.com.pos_print.api.model.Gst gst = mGst;

        // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is 2, so the Gst is
        // forwarded. With flags at 0 the content binding keeps its value.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView12.setGst(gst);
        }
        // Runs the content binding's pending work on every pass, even when this binding forwarded
        // nothing.
        executeBindingsOn(mboundView12);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gst
        flag 1 (0x2L): null
    flag mapping end*/
}
