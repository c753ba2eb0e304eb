/*
 * Binds the branch form: it copies fields of a Branches object into five EditTexts and a shop name
 * into the AutoCompleteTextView, and attaches the text watchers that the Branches object supplies.
 * Setters record which variable changed in a bitmask, mDirtyFlags, and then request a rebind.
 * executeBindings later takes and clears that mask under the instance lock and refreshes only the
 * views whose inputs changed. Bit 0x1 marks the branch, 0x2 the shop and 0x4 a full invalidation.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ContentBranchAddUpdateBindingImpl extends ContentBranchAddUpdateBinding {

    /**
     * Null tables tell mapBindings that there are no included layouts and no extra views to
     * collect by id alone.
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

    public ContentBranchAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array: slot 0 is the root LinearLayout and slots 1 to 6
        // are the form fields, in the order the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContentBranchAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable fields are tracked, which is also why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.atvShop.setTag(null);
        this.etBranchAddress.setTag(null);
        this.etBranchCode.setTag(null);
        this.etBranchName.setTag(null);
        this.etBranchNumber1.setTag(null);
        this.etBranchNumber2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so that the views reflect the initial null variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone still matches both the 0x5 branch mask and the 0x6 shop mask,
                // so every view is refreshed; it also replaces the all-ones initial value of the
                // field.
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
        // Variable id 1 routes to setBranch and 13 to setShop; any other id is ignored and
        // reported as not set, and a value of the wrong type fails the cast with
        // ClassCastException.
        if (1 == variableId) {
            setBranch((garlarex.com.pos_print.api.model.Branches) variable);
        }
        else if (13 == variableId) {
            setShop((garlarex.com.pos_print.api.model.ShopDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBranch(@Nullable garlarex.com.pos_print.api.model.Branches Branch) {
        this.mBranch = Branch;
        // The flag is set under the same lock that executeBindings uses to read and clear the
        // mask, so a change made during a rebind is kept for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding are told that property 1 changed before the rebind is queued.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setShop(@Nullable garlarex.com.pos_print.api.model.ShopDetails Shop) {
        this.mShop = Shop;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the mask in one locked step, so flags that setters raise while the
        // views are being updated survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        garlarex.com.pos_print.api.model.Branches branch = mBranch;
        garlarex.com.pos_print.api.model.ShopDetails shop = mShop;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher branchOnBranchAddressChanged = null;
        java.lang.String stringValueOfBranchNumber1 = null;
        java.lang.String stringValueOfBranchNumber2 = null;
        long branchBranchNumber1 = 0;
        long branchBranchNumber2 = 0;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher branchOnBranchCodeChanged = null;
        java.lang.String branchAddress = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher branchOnBranchNumber1Changed = null;
        java.lang.String branchBranchName = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher branchOnBranchNumber2Changed = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher branchOnBranchNameChanged = null;
        java.lang.String shopShopName = null;

        // Mask 0x5 is true after setBranch (0x1) or invalidateAll (0x4). With a null branch every
        // local keeps its default, so the text fields receive null while both number fields get
        // Long.toString(0), that is "0".
        if ((dirtyFlags & 0x5L) != 0) {
                // branch != null
                boolean branchJavaLangObjectNull = false;


                branchJavaLangObjectNull = (branch) != (null);
            if (branchJavaLangObjectNull) {

                    // read branch.onBranchCodeChanged
                    branchOnBranchCodeChanged = branch.getOnBranchCodeChanged();
                    // read branch.branch_number1
                    branchBranchNumber1 = branch.getBranch_number1();
                    // read branch.branch_number2
                    branchBranchNumber2 = branch.getBranch_number2();
                    // read branch.onBranchNumber2Changed
                    branchOnBranchNumber2Changed = branch.getOnBranchNumber2Changed();
                    // read branch.onBranchNumber1Changed
                    branchOnBranchNumber1Changed = branch.getOnBranchNumber1Changed();
                    // read branch.onBranchNameChanged
                    branchOnBranchNameChanged = branch.getOnBranchNameChanged();
                    // read branch.branch_name
                    branchBranchName = branch.getBranch_name();
                    // read branch.onBranchAddressChanged
                    branchOnBranchAddressChanged = branch.getOnBranchAddressChanged();
                    // read branch.branch_address
                    branchAddress = branch.getBranch_address();
                }


                // read Long.toString(branch.branch_number1)
                stringValueOfBranchNumber1 = java.lang.Long.toString(branchBranchNumber1);
                // read Long.toString(branch.branch_number2)
                stringValueOfBranchNumber2 = java.lang.Long.toString(branchBranchNumber2);
        }
        // Mask 0x6 covers setShop (0x2) and invalidateAll (0x4); a null shop leaves the shop name
        // null.
        if (((dirtyFlags & 0x6L) != 0)) {
                if ((shop) != (null)) {

                    // read shop.shop_name
                    shopShopName = shop.getShop_name();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.atvShop, shopShopName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBranchAddress, branchAddress);
            this.etBranchAddress.addTextChangedListener(branchOnBranchAddressChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBranchCode, branch != null ? branch.getBranch_code() : null);
            this.etBranchCode.addTextChangedListener(branchOnBranchCodeChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBranchName, branchBranchName);
            this.etBranchName.addTextChangedListener(branchOnBranchNameChanged);
            // The long numbers are shown as decimal strings, so a value of 9876543210 appears as
            // "9876543210".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBranchNumber1, stringValueOfBranchNumber1);
            this.etBranchNumber1.addTextChangedListener(branchOnBranchNumber1Changed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBranchNumber2, stringValueOfBranchNumber2);
            this.etBranchNumber2.addTextChangedListener(branchOnBranchNumber2Changed);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): branch
        flag 1 (0x2L): shop
        flag 2 (0x4L): null
    flag mapping end*/
}
