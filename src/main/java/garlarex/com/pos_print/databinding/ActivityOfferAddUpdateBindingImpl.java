/*
 * Binds an offer add/update screen to an Offers value and a Products value, and passes both on to
 * the binding of the included content layout. The constructor maps the inflated view tree into an
 * array of slots. It keeps the root frame, an inner linear layout, an optional toolbar binding and
 * the content binding, then marks everything dirty. The setters record which value changed as a
 * bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the object's lock, pushes only the changed values into the content binding, and then runs that
 * binding's pending work.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;

public class ActivityOfferAddUpdateBindingImpl extends ActivityOfferAddUpdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots are mapped: 0 is the root frame, 1 the linear layout, 2 the toolbar, 3 the
        // included content and 4 the submit button.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Declares that the view in slot 1 includes the content layout, and that its binding goes
        // into slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"content_offer_add_update"},
            new int[] {3},
            new int[] {R.layout.content_offer_add_update});
        sViewsWithIds = new SparseIntArray();
        // The submit button is found by id alone; it lands in slot 4 and is handed to the
        // superclass constructor.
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
    private final garlarex.com.pos_print.databinding.ContentOfferAddUpdateBinding mboundView12;

    public ActivityOfferAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityOfferAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // The toolbar slot may be empty, in which case no toolbar binding is created and this
        // field stays null.
        this.mboundView11 = bindings[2] != null ? garlarex.com.pos_print.databinding.LayoutToolbarBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView12 = (garlarex.com.pos_print.databinding.ContentOfferAddUpdateBinding) bindings[3];
        // Registers the content binding as a child of this binding.
        setContainedBinding(this.mboundView12);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh, and it overlaps both masks used in executeBindings
                // (0x5 and 0x6), so the next pass pushes both the offer and the product.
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
        // Work still pending in the content binding also counts, so a change there alone makes
        // this return true.
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the offer and 10 is the product; any other id is reported by returning
        // false rather than by throwing.
        if (9 == variableId) {
            setOffer((garlarex.com.pos_print.api.model.Offers) variable);
        }
        else if (10 == variableId) {
            setProduct((garlarex.com.pos_print.api.model.Products) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOffer(@Nullable garlarex.com.pos_print.api.model.Offers Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setProduct(@Nullable garlarex.com.pos_print.api.model.Products Product) {
        this.mProduct = Product;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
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
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared under the lock, a setter that runs during this pass
            // sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        garlarex.com.pos_print.api.model.Offers offer = mOffer;
        garlarex.com.pos_print.api.model.Products product = mProduct;

        // Mask 0x6 means product (0x2) or full refresh (0x4); for example, after only setOffer the
        // flags are 0x1, so this branch is skipped and only the offer branch runs.
        if ((dirtyFlags & 0x6L) != 0) {
                mboundView12.setProduct(product);
        }
        if ((dirtyFlags & 0x5L) != 0) {
                mboundView12.setOffer(offer);
        }
        // Runs the content binding's pending bindings straight away, after it has received the new
        // values.
        executeBindingsOn(mboundView12);
    }
    // dirty flags: 0x1L offer, 0x2L product, 0x4L invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
