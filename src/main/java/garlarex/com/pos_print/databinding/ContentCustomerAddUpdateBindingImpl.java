/*
 * Implements the customer form binding: it maps the seven views of the layout, keeps the
 * CustomerDetails variable, and copies its values and text watchers into the six EditTexts.
 * Changes are tracked in mDirtyFlags, where bit 0x1 marks a new customer and bit 0x2 a full
 * invalidation. setCustomer and invalidateAll each set a bit and request a rebind. executeBindings
 * later reads and clears the flags under the object lock and, if either bit was set, pushes every
 * field again. The lock guards only the flags, so the field copy runs outside it.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContentCustomerAddUpdateBindingImpl extends ContentCustomerAddUpdateBinding  {

    /**
     * Both stay null, so mapBindings receives no included layouts and no extra id-to-index table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ContentCustomerAddUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array. Slot 0 is the root LinearLayout and slots 1 to 6
        // are the EditTexts, in the order the next constructor unpacks them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContentCustomerAddUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            );
        // Each view's tag is cleared once the view has been mapped into its field.
        this.etAddress.setTag(null);
        this.etCreditPoints.setTag(null);
        this.etCreditValue.setTag(null);
        this.etCustomerName.setTag(null);
        this.etEmail.setTag(null);
        this.etMobile.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer that set every flag bit. It replaces that value
        // with 0x2, so the first executeBindings copies the current customer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, means executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of the "customer" variable
        if (4 == variableId) {
            setCustomer((garlarex.com.pos_print.api.model.CustomerDetails) variable);
        }
        else {
            // Unknown ids report false, so the caller knows this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setCustomer(@Nullable garlarex.com.pos_print.api.model.CustomerDetails Customer) {
        this.mCustomer = Customer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of the bindable property that it changed, then schedules executeBindings
        // to copy the new values.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count is 0, so no field change
        // ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed together. A setCustomer arriving during the copy
            // therefore sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String customerCreditPoint = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher customerOnMobileChamged = null;
        java.lang.String customerCreditValue = null;
        long customerMobile = 0L;
        java.lang.String customerAddress = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher customerOnEmailChamged = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher customerOnCreditValueChamged = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher customerOnAddressChamged = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher customerOnCreditPointChamged = null;
        java.lang.String customerCustomerName = null;
        garlarex.com.pos_print.api.model.CustomerDetails customer = mCustomer;
        double customerCreditValue1 = 0.0;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher customerOnCustomerNameChamged = null;
        double customerCreditpoint = 0.0;
        java.lang.String customerCreditpointCustomerCreditPoints = null;
        java.lang.String customerEmail = null;
        java.lang.String customerMobileCustomerMobile = null;

        // With a null customer the defaults remain, so the credit fields show "0.0" and the mobile
        // field "0". A credit value of 12.5 becomes "12.5" through Double.toString.
        if ((dirtyFlags & 0x3L) != 0) {



                if (customer != null) {
                    customerOnMobileChamged = customer.getOnMobileChanged();
                    customerOnCreditPointChamged = customer.getOnCreditPointsChanged();
                    customerAddress = customer.getAddress();
                    customerCreditValue1 = customer.getCredit_value();
                    customerCreditpoint = customer.getCredit_points();
                    customerMobile = customer.getMobile();
                    customerEmail = customer.getEmail();
                    customerOnCreditValueChamged = customer.getOnCreditValueChanged();
                    customerOnAddressChamged = customer.getOnAddressChanged();
                    customerCustomerName = customer.getCustomer_name();
                    customerOnCustomerNameChamged = customer.getOnCustomerhNameChanged();
                    customerOnEmailChamged = customer.getOnEmailChanged();
                }


                customerCreditValue = java.lang.Double.toString(customerCreditValue1);
                customerCreditpointCustomerCreditPoints = java.lang.Double.toString(customerCreditpoint);
                customerMobileCustomerMobile = java.lang.Long.toString(customerMobile);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves an EditText alone when its text already
            // matches the new value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAddress, customerAddress);
            this.etAddress.addTextChangedListener(customerOnAddressChamged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCreditPoints, customerCreditpointCustomerCreditPoints);
            this.etCreditPoints.addTextChangedListener(customerOnCreditPointChamged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCreditValue, customerCreditValue);
            this.etCreditValue.addTextChangedListener(customerOnCreditValueChamged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCustomerName, customerCustomerName);
            this.etCustomerName.addTextChangedListener(customerOnCustomerNameChamged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, customerEmail);
            this.etEmail.addTextChangedListener(customerOnEmailChamged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMobile, customerMobileCustomerMobile);
            this.etMobile.addTextChangedListener(customerOnMobileChamged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): customer
        flag 1 (0x2L): null
    flag mapping end*/
}
