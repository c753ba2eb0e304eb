/*
 * Binds an Offers and a Products object to the offer form. The product name goes into the
 * auto-complete field, and the offer name and validity go into two text fields, with the offer's
 * name watcher attached. setOffer sets dirty bit 0x1, setProduct sets 0x2 and invalidateAll sets
 * 0x4. executeBindings takes and clears the bits under the object lock, then refreshes only the
 * fields whose source changed. mOldOnOfferNameChanged records the attached watcher so each rebind
 * can detach it first.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import garlarex.com.pos_print.Listeners.SimpleTextWatcher;
import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.Offers;
import garlarex.com.pos_print.api.model.Products;

public class ContentOfferAddUpdateBindingImpl extends ContentOfferAddUpdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are located by id rather than by tag. ivOffer goes to slot 4 and ibtnChange
        // to slot 5, matching the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivOffer, 4);
        sViewsWithIds.put(R.id.ibtnChange, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ContentOfferAddUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: the root at 0, the three bound fields at 1 to 3, and the two views
        // mapped by id at 4 and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContentOfferAddUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AutoCompleteTextView) bindings[1]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (ImageButton) bindings[5]
            , (CircleImageView) bindings[4]
            );
        // Tags are cleared only on the views that receive bound values.
        this.atvProduct.setTag(null);
        this.etOfferName.setTag(null);
        this.etOfferValidity.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first bind runs before any setter. With both variables null, all three fields
        // receive null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both masks in executeBindings, 0x5 and 0x6, include 0x4, so every field is
                // refreshed on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 and 10 are the ids setOffer and setProduct pass to notifyPropertyChanged. Any other id
        // is rejected with false.
        if (9 == variableId) {
            setOffer((Offers) variable);
        }
        else if (10 == variableId) {
            setProduct((Products) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOffer(@Nullable Offers Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            // Bit 0x1 falls only within mask 0x5, so only the offer fields are refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setProduct(@Nullable Products Product) {
        this.mProduct = Product;
        synchronized(this) {
            // Bit 0x2 falls only within mask 0x6, so only atvProduct is rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed in one locked step. Setters called afterwards set fresh bits
        // for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Offers Offer = mOffer;
        String OfferOffer_name = null;
        Products Product = mProduct;
        String OfferOffer_validity = null;
        SimpleTextWatcher OnOfferNameChanged = null;
        String ProductProduct_name = null;

        // After setOffer alone the flags are 0x1. Since 0x1 & 0x5 is nonzero, this block runs,
        // while 0x1 & 0x6 is 0 and the product block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null offer leaves name, validity and watcher null. Both fields then get null
                // text and no watcher stays attached.
                if (Offer != null) {
                    // read Offer.offer_name
                    OfferOffer_name = Offer.getOffer_name();
                    // read Offer.offer_validity
                    OfferOffer_validity = Offer.getOffer_validity();
                    // read Offer.onOfferNameChanged
                    OnOfferNameChanged = Offer.getOnOfferNameChanged();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null product leaves the name null, and the auto-complete field then gets null
                // text.
                if (Product != null) {
                    // read Product.product_name
                    ProductProduct_name = Product.getProduct_name();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // No watcher is managed for this field; only its text is set.
            TextViewBindingAdapter.setText(this.atvProduct, ProductProduct_name);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The previous watcher is removed before the current one is added, so only one is
            // active.
            if (mOldOnOfferNameChanged != null) {
                this.etOfferName.removeTextChangedListener(mOldOnOfferNameChanged);
            }
            // No watcher from this binding is attached while the name text is set, so neither the
            // old nor the new watcher sees this update.
            TextViewBindingAdapter.setText(this.etOfferName, OfferOffer_name);
            if (OnOfferNameChanged != null) {
                this.etOfferName.addTextChangedListener(OnOfferNameChanged);
            }
            // The watcher is recorded even when null, so the next pass has nothing to remove.
            mOldOnOfferNameChanged = OnOfferNameChanged;
            // The validity text is written after the watcher swap and has no watcher of its own.
            TextViewBindingAdapter.setText(this.etOfferValidity, OfferOffer_validity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Holds the watcher this binding last attached to etOfferName. It stays null until an offer
     * supplies one.
     */
    private SimpleTextWatcher mOldOnOfferNameChanged;
    /* flag mapping
        flag 0 (0x1L): offer
        flag 1 (0x2L): product
        flag 2 (0x4L): null
    flag mapping end*/
}
