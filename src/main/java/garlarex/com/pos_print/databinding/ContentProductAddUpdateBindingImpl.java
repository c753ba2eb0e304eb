/*
 * Concrete binding for the product add/update form. It copies fields of a Products object into
 * eight EditText views and attaches that object's text watchers to them. Construction maps the
 * view tree into a 19-slot array and takes the superclass views from it. It then clears the tags
 * used for lookup and calls invalidateAll, so the first pass binds everything. Setting a product
 * marks a dirty bit and requests a rebind. executeBindings later snapshots and clears the bits
 * under the object lock, reads the product and pushes text and listeners into the views. Unit and
 * category are only stored.
 */
package garlarex.com.pos_print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.Categories;
import garlarex.com.pos_print.api.model.Products;
import garlarex.com.pos_print.api.model.Units;

public class ContentProductAddUpdateBindingImpl extends ContentProductAddUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views located by plain ID get fixed slots 9 to 18 in the bindings array. Slots 0 to 8
        // hold the root and the eight bound EditTexts, which is why only those have setTag(null)
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.atvCategory, 9);
        sViewsWithIds.put(R.id.atvSubCategory, 10);
        sViewsWithIds.put(R.id.atvPartner, 11);
        sViewsWithIds.put(R.id.ivProduct, 12);
        sViewsWithIds.put(R.id.ibtnChange, 13);
        sViewsWithIds.put(R.id.atvUnit, 14);
        sViewsWithIds.put(R.id.tilRecordLevel, 15);
        sViewsWithIds.put(R.id.ibtnBarCodeScan, 16);
        sViewsWithIds.put(R.id.swGstInclude, 17);
        sViewsWithIds.put(R.id.atvGst, 18);
    }
    /**
     * Root LinearLayout from slot 0, kept here only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ContentProductAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 19-element array, indexes 0 to 18, before the private constructor
        // runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ContentProductAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the superclass parameter order. For example, slot 18 is atvGst and
        // slot 1 is etProductName, so changing a layout index means changing the matching cast.
        // The 0 means no observable local fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (android.widget.AutoCompleteTextView) bindings[18]
            , (android.widget.AutoCompleteTextView) bindings[11]
            , (android.widget.AutoCompleteTextView) bindings[10]
            , (android.widget.AutoCompleteTextView) bindings[14]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.ImageButton) bindings[13]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[12]
            , (android.widget.Switch) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            );
        // Clears the lookup tags that mapBindings used to find these views.
        this.etBarcodeNumber.setTag(null);
        this.etMrpPrice.setTag(null);
        this.etOtherLnName.setTag(null);
        this.etProductName.setTag(null);
        this.etPurchasedPrice.setTag(null);
        this.etRecordLevel.setTag(null);
        this.etSellingPrice.setTag(null);
        this.etWeight.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: it replaces whatever was set, including the
                // all-ones initial value, with only the full-rebind bit.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by numeric variable ID: 17 goes to setUnit, 10 to setProduct and 3 to
        // setCategory. Any other ID returns false and changes nothing. Each cast throws
        // ClassCastException when the object has the wrong type.
        if (17 == variableId) {
            setUnit((Units) variable);
        }
        else if (10 == variableId) {
            setProduct((Products) variable);
        }
        else if (3 == variableId) {
            setCategory((Categories) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUnit(@Nullable Units Unit) {
        // Only stores the value: no dirty bit, no notification and no rebind, and executeBindings
        // never reads mUnit.
        this.mUnit = Unit;
    }

    @Override
    public void setProduct(@Nullable Products Product) {
        this.mProduct = Product;
        synchronized(this) {
            // Bit 0x2 is one of the two bits executeBindings tests. Any new product, including
            // null, therefore refreshes all eight fields.
            mDirtyFlags |= 0x2L;
        }
        // Uses property ID 10, the same ID setVariable routes to setProduct.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setCategory(@Nullable Categories Category) {
        // Like setUnit, this only stores the value, and executeBindings never reads mCategory.
        this.mCategory = Category;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind from
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the lock. A bit set by a setter during this pass then
        // survives for the next pass instead of being cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one product even if setProduct runs
        // concurrently.
        garlarex.com.pos_print.api.model.Products product = mProduct;
        double productSellingPrice = 0.0;
        java.lang.String productSellingPriceToString2 = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher productOnSellingPriceChanged = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher productOnMrpPriceChanged = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher productOnRecordLevelChanged = null;
        int productRecordLevel = 0;
        java.lang.String productProductName = null;
        java.lang.String productOtherLnName = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher productOnProductNameChanged = null;
        double productMrpPrice = 0.0;
        java.lang.String productBardcodeNumber = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher productOnBarcodeNumberChanged = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher productOnPurchasedPriceChanged = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher productOnWeightChanged = null;
        double productWeight = 0.0;
        double productPurchasedPrice = 0.0;
        java.lang.String productPurchasedPriceToString = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher productOnOtherLnNameChanged = null;
        java.lang.String productWeightToString = null;
        java.lang.String productMrpPriceToString = null;
        java.lang.String productRecordLevelToString = null;

        // The mask 0xa is 0x8 | 0x2. After invalidateAll, 0x8 & 0xa = 0x8; after setProduct, 0x2 &
        // 0xa = 0x2. Either bit enters this block.
        if ((dirtyFlags & 0xaL) != 0) {



                // With a null product every local keeps its default: the text fields receive null
                // and the numeric fields show String.valueOf of zero, "0.0" for doubles and "0"
                // for the int record level. Doubles always format with a decimal point, so a
                // selling price of 12 shows as "12.0".
                if (product != null) {
                    // read product.sellingPrice
                    productSellingPrice = product.getSelling_price();
                    // read product.onSellingPriceChanged
                    productOnSellingPriceChanged = product.getOnSellingPriceChanged();
                    // read product.onMrpPriceChanged
                    productOnMrpPriceChanged = product.getOnMrpPriceChanged();
                    // read product.onRecordLevelChanged
                    productOnRecordLevelChanged = product.getOnRecordLevelChanged();
                    // read product.recordLevel
                    productRecordLevel = product.getRecord_level();
                    // read product.productName
                    productProductName = product.getProduct_name();
                    // read product.otherLnName
                    productOtherLnName = product.getOther_ln_name();
                    // read product.onProductNameChanged
                    productOnProductNameChanged = product.getOnProductNameChanged();
                    // read product.mrpPrice
                    productMrpPrice = product.getMrp_price();
                    // read product.bardcodeNumber
                    productBardcodeNumber = product.getBardcode_number();
                    // read product.onBarcodeNumberChanged
                    productOnBarcodeNumberChanged = product.getOnBarcodeNumberChanged();
                    // read product.onPurchasedPriceChanged
                    productOnPurchasedPriceChanged = product.getOnPurchasedPriceChanged();
                    // read product.onWeightChanged
                    productOnWeightChanged = product.getOnWeightChanged();
                    // read product.weight
                    productWeight = product.getWeight();
                    // read product.purchasedPrice
                    productPurchasedPrice = product.getPurchased_price();
                    // read product.onOtherLnNameChanged
                    productOnOtherLnNameChanged = product.getOnOtherLnNameChanged();
                }


                // read String.valueOf(product.sellingPrice)
                productSellingPriceToString2 = java.lang.String.valueOf(productSellingPrice);
                // read String.valueOf(product.mrpPrice)
                productMrpPriceToString = java.lang.String.valueOf(productMrpPrice);
                // read String.valueOf(product.recordLevel)
                productRecordLevelToString = java.lang.String.valueOf(productRecordLevel);
                // read String.valueOf(product.weight)
                productWeightToString = java.lang.String.valueOf(productWeight);
                // read String.valueOf(product.purchasedPrice)
                productPurchasedPriceToString = java.lang.String.valueOf(productPurchasedPrice);
        }
        // TextViewBindingAdapter.setText leaves a view alone when its current text already has the
        // same contents, so rebinding does not reset text the user just typed.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBarcodeNumber, productBardcodeNumber);
            this.etBarcodeNumber.addTextChangedListener(productOnBarcodeNumberChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMrpPrice, productMrpPriceToString);
            this.etMrpPrice.addTextChangedListener(productOnMrpPriceChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOtherLnName, productOtherLnName);
            this.etOtherLnName.addTextChangedListener(productOnOtherLnNameChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etProductName, productProductName);
            this.etProductName.addTextChangedListener(productOnProductNameChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPurchasedPrice, productPurchasedPriceToString);
            this.etPurchasedPrice.addTextChangedListener(productOnPurchasedPriceChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRecordLevel, productRecordLevelToString);
            this.etRecordLevel.addTextChangedListener(productOnRecordLevelChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSellingPrice, productSellingPriceToString2);
            this.etSellingPrice.addTextChangedListener(productOnSellingPriceChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etWeight, productWeightToString);
            this.etWeight.addTextChangedListener(productOnWeightChanged);
        }
    }
    // 0x2L: product changed, 0x8L: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
