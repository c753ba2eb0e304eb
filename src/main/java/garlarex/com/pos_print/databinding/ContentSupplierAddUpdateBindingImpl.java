/*
 * Copies a Supplier's name, description, phone and address into four EditTexts and attaches the
 * supplier's text watchers to them. setSupplier stores the object, raises bit 0x1 and requests a
 * rebind, while invalidateAll raises 0x2. executeBindings snapshots and clears the flags under the
 * lock. If either bit is set, it reads all eight values from the supplier once and applies them,
 * and every value stays null when the supplier is null. sViewsWithIds is null, so mapBindings
 * fills its five slots without an id table: slot 0 is the root, and 1 to 4 are the EditTexts.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import garlarex.com.pos_print.Listeners.SimpleTextWatcher;
import garlarex.com.pos_print.api.model.Supplier;

public class ContentSupplierAddUpdateBindingImpl extends ContentSupplierAddUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ContentSupplierAddUpdateBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four EditTexts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContentSupplierAddUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[3]
            , (EditText) bindings[2]
            , (EditText) bindings[4]
            , (EditText) bindings[1]
            );
        // Each view's tag is cleared once the view has been mapped into bindings[].
        this.etAddress.setTag(null);
        this.etDescription.setTag(null);
        this.etPhone.setTag(null);
        this.etSupplierName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, separate from the 0x1 that setSupplier raises;
                // both fall under the 0x3 mask in executeBindings.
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
        // 14 is the generated binding id of the "supplier" variable
        if (14 == variableId) {
            // A non-Supplier value for this id throws ClassCastException; any other id returns
            // false without changing state.
            setSupplier((Supplier) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSupplier(@Nullable Supplier Supplier) {
        this.mSupplier = Supplier;
        synchronized(this) {
            // Raising the bit under the lock prevents a concurrent executeBindings from losing it,
            // because that method copies and clears the flags in one synchronized block.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers using the same id, 14, that setVariable accepts, then asks for a
        // rebind.
        notifyPropertyChanged(14);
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
            mDirtyFlags = 0;
        }
        SimpleTextWatcher supplierOnAddressNameChanged = null;
        String supplierSupplier_name = null;
        SimpleTextWatcher supplierOnPhoneNameChanged = null;
        String supplierAddress = null;
        SimpleTextWatcher supplierOnDescriptionNameChanged = null;
        String supplierPhone = null;
        SimpleTextWatcher supplierOnSupplierNameChanged = null;
        String supplierDescription = null;
        Supplier supplier = mSupplier;

        // Both checks use the mask 0x3, so either a setSupplier call or an invalidate leads to the
        // same full read and apply. For example, the flags of 0x2 left after construction still
        // reach the getters.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null supplier the locals stay null, so each field is given null text and
                // a null watcher.
                if (supplier != null) {
                    // read supplier.onAddressNameChanged
                    supplierOnAddressNameChanged = supplier.getOnAddressNameChanged();
                    // read supplier.supplier_name
                    supplierSupplier_name = supplier.getSupplier_name();
                    // read supplier.onPhoneNameChanged
                    supplierOnPhoneNameChanged = supplier.getOnPhoneNameChanged();
                    // read supplier.address
                    supplierAddress = supplier.getAddress();
                    // read supplier.onDescriptionNameChanged
                    supplierOnDescriptionNameChanged = supplier.getOnDescriptionNameChanged();
                    // read supplier.phone
                    supplierPhone = supplier.getPhone();
                    // read supplier.onSupplierNameChanged
                    supplierOnSupplierNameChanged = supplier.getOnSupplierNameChanged();
                    // read supplier.description
                    supplierDescription = supplier.getDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves the field untouched when the new text matches
            // what it already shows.
            TextViewBindingAdapter.setText(this.etAddress, supplierAddress);
            // Watchers are added on every pass that reaches this block, and nothing here removes
            // watchers added on earlier passes.
            this.etAddress.addTextChangedListener(supplierOnAddressNameChanged);
            TextViewBindingAdapter.setText(this.etDescription, supplierDescription);
            this.etDescription.addTextChangedListener(supplierOnDescriptionNameChanged);
            TextViewBindingAdapter.setText(this.etPhone, supplierPhone);
            this.etPhone.addTextChangedListener(supplierOnPhoneNameChanged);
            TextViewBindingAdapter.setText(this.etSupplierName, supplierSupplier_name);
            this.etSupplierName.addTextChangedListener(supplierOnSupplierNameChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
