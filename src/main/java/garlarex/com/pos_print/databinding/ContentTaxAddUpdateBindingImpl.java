/*
 * Fills the two tax form fields from a Taxes object. setTax stores the object, sets dirty bit 0x1
 * and requests a rebind. executeBindings then writes the name and the percent, as text, into the
 * EditTexts and attaches the object's two text watchers. The constructor maps three views, clears
 * their tags and calls invalidateAll so the first pass runs even before any tax is set. The dirty
 * bits are read and written only while synchronized on this.
 */
package garlarex.com.pos_print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ContentTaxAddUpdateBindingImpl extends ContentTaxAddUpdateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views need extra ids, so mapBindings finds only the root and the two tagged fields.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout boundRootView;

    public ContentTaxAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 the name field and 2 the percent field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContentTaxAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        this.etTaxName.setTag(null);
        this.etTaxPercent.setTag(null);
        this.boundRootView = (android.widget.LinearLayout) bindings[0];
        this.boundRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate bit; the 0x3 mask in executeBindings covers it
                // together with the tax bit 0x1.
                mDirtyFlags = 0x2L;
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
        // Only this id is accepted; any other id returns false and leaves mTax untouched.
        if (16 == variableId) {
            setTax((garlarex.com.pos_print.api.model.Taxes) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTax(@Nullable garlarex.com.pos_print.api.model.Taxes Tax) {
        this.mTax = Tax;
        synchronized(this) {
                    // The tax bit 0x1 makes the next pass rewrite both fields.
                    mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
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
            // Snapshot and clear under the lock, so a setTax arriving mid-pass leaves bits for
            // another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // tax != null
        boolean taxJavaLangObjectNull = false;
        // tax.getTax_percent()
        float taxTaxPercent = 0f;
        // tax.getOnTaxNameChanged()
        garlarex.com.pos_print.Listeners.SimpleTextWatcher taxOnTaxNameChanged = null;
        // tax.getTax_name()
        java.lang.String taxTaxName = null;
        // tax.getOnTaxPercentChanged()
        garlarex.com.pos_print.Listeners.SimpleTextWatcher taxOnTaxPercentChanged = null;
        // tax
        garlarex.com.pos_print.api.model.Taxes tax = mTax;
        // Float.toString(tax.getTax_percent())
        java.lang.String taxTaxPercentJavaLangFloatToString = null;

        // Example: after setTax alone, dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so the values are
        // read.
        if ((dirtyFlags & 0x3L) != 0) {



                // tax != null
                taxJavaLangObjectNull = (tax) != (null);
                // A null tax leaves the percent at 0f, so the percent field shows "0.0" and the
                // name shows null text.
                if (taxJavaLangObjectNull) {


                    // tax.getTax_percent()
                    taxTaxPercent = tax.getTax_percent();
                    // tax.getOnTaxNameChanged()
                    taxOnTaxNameChanged = tax.getOnTaxNameChanged();
                    // tax.getTax_name()
                    taxTaxName = tax.getTax_name();
                    // tax.getOnTaxPercentChanged()
                    taxOnTaxPercentChanged = tax.getOnTaxPercentChanged();
                }


                // Float.toString(tax.getTax_percent())
                taxTaxPercentJavaLangFloatToString = java.lang.Float.toString(taxTaxPercent);
        }
        // Float.toString turns 12.5f into "12.5" and 5f into "5.0". Each text is written before
        // its watcher is attached.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTaxName, taxTaxName);
            this.etTaxName.addTextChangedListener(taxOnTaxNameChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTaxPercent, taxTaxPercentJavaLangFloatToString);
            this.etTaxPercent.addTextChangedListener(taxOnTaxPercentChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tax
        flag 1 (0x2L): null
    flag mapping end*/
}
