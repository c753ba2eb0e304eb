/*
 * Binds a branch model and a shop details model into the edit fields of the shop update layout.
 * setBranch and setShop store the model, set a dirty bit, notify listeners and request a rebind.
 * executeBindings then takes and clears the dirty bits under the lock. It reads model values only
 * for the parts marked dirty, and pushes them into the fields along with each model's text
 * watchers. Bit 0x1 marks the branch, 0x2 the shop and 0x4 a full invalidation, so mask 0x5
 * selects the branch fields and 0x6 the shop fields.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import garlarex.com.pos_print.Listeners.SimpleTextWatcher;
import garlarex.com.pos_print.api.model.Branches;
import garlarex.com.pos_print.api.model.ShopDetails;

public class ContentShopUpdateBindingImpl extends ContentShopUpdateBinding  {

    /**
     * Stays null because the layout includes no other binding layouts, and mapBindings receives it
     * as such.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps resource ids of views that have no binding expression to their slot in the bindings
        // array; the two entries fill slots 10 and 11, which the constructor casts to the circle
        // image view and the image button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296794, 10);
        sViewsWithIds.put(2131296729, 11);
    }
    /**
     * The root LinearLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ContentShopUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 12-slot array (indexes 0 to 11), which the
        // private constructor then reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ContentShopUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must line up with the superclass constructor's parameter order; the local
        // field count is 0 because no observable fields are tracked, which is also why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageButton) bindings[11]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[10]
            );
        // Clears the tag each bound view carried, which mapBindings used to find its slot.
        this.etBranchAddress.setTag(null);
        this.etBranchCode.setTag(null);
        this.etBranchName.setTag(null);
        this.etBranchNumber1.setTag(null);
        this.etBranchNumber2.setTag(null);
        this.etGstNumber.setTag(null);
        this.etLicenseNumber.setTag(null);
        this.etShopName.setTag(null);
        this.etTinNumber.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view to this binding so a later bind on the same root can find it.
        setRootTag(root);
        // Runs last, once every view field is assigned, so the first executeBindings can reach all
        // of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, which both masks 0x5 and 0x6 contain, so the next pass
                // refills the branch and shop fields even when both models are null.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the setters use, because the flags may change from another
        // thread.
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
        // Ids 1 and 13 match the ids that setBranch and setShop pass to notifyPropertyChanged; any
        // other id returns false and stores nothing, and an object of the wrong type fails the
        // cast.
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
        // The model is stored before its bit is set. The OR keeps any bits still pending, so
        // setting the shop and then the branch before a pass leaves 0x3.
        this.mBranch = Branch;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners, then schedules executeBindings rather than running it here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setShop(@Nullable garlarex.com.pos_print.api.model.ShopDetails Shop) {
        // Same sequence as setBranch, using bit 0x2 and property id 13.
        this.mShop = Shop;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags inside one lock, so a setter that runs during this pass sets
        // a fresh bit and gets another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Branches branch = mBranch;
        ShopDetails shop = mShop;
        // These defaults are what a null model writes: null text and watchers, and 0L for the two
        // numbers.
        String branchBranchNumber1String = null;
        long branchBranchNumber1 = 0L;
        String branchBranchName = null;
        long branchBranchNumber2 = 0L;
        String branchBranchNumber2String = null;
        SimpleTextWatcher branchOnBranchCodeChangedAndroidCombranchGarlarexPOSTextReference = null;
        SimpleTextWatcher branchOnBranchAddressChangedAndroidCombranchGarlarexPOSTextReference = null;
        SimpleTextWatcher branchOnBranchNumber2ChangedAndroidCombranchGarlarexPOSTextReference = null;
        SimpleTextWatcher branchOnBranchNumber1ChangedAndroidCombranchGarlarexPOSTextReference = null;
        SimpleTextWatcher branchOnBranchNameChangedAndroidCombranchGarlarexPOSTextReference = null;
        String branchBranchAddress = null;
        String branchBranchCode = null;
        SimpleTextWatcher shopOnTinNumberChanged = null;
        SimpleTextWatcher shopOnLicenseNumberChanged = null;
        SimpleTextWatcher shopOnShopNameChanged = null;
        SimpleTextWatcher shopOnGstNumberChanged = null;
        String shopGstNumber = null;
        String shopShopName = null;
        String shopTinNumber = null;

        // Example: after only setBranch the flags are 0x1, so 0x1 & 0x5 is nonzero and this block
        // runs, while 0x1 & 0x6 is 0 and the shop reads are skipped.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null branch the numbers stay 0L, and String.valueOf then gives "0", so
                // the two number fields show "0" rather than empty text.
                if (branch != null) {
                    // read branch.onBranchCodeChanged
                    branchOnBranchCodeChangedAndroidCombranchGarlarexPOSTextReference = branch.getOnBranchCodeChanged();
                    // read branch.branch_number1
                    branchBranchNumber1 = branch.getBranch_number1();
                    // read branch.branch_number2
                    branchBranchNumber2 = branch.getBranch_number2();
                    // read branch.branch_name
                    branchBranchName = branch.getBranch_name();
                    // read branch.onBranchAddressChanged
                    branchOnBranchAddressChangedAndroidCombranchGarlarexPOSTextReference = branch.getOnBranchAddressChanged();
                    // read branch.onBranchNumber2Changed
                    branchOnBranchNumber2ChangedAndroidCombranchGarlarexPOSTextReference = branch.getOnBranchNumber2Changed();
                    // read branch.onBranchNumber1Changed
                    branchOnBranchNumber1ChangedAndroidCombranchGarlarexPOSTextReference = branch.getOnBranchNumber1Changed();
                    // read branch.onBranchNameChanged
                    branchOnBranchNameChangedAndroidCombranchGarlarexPOSTextReference = branch.getOnBranchNameChanged();
                    // read branch.branch_code
                    branchBranchCode = branch.getBranch_code();
                    // read branch.branch_address
                    branchBranchAddress = branch.getBranch_address();
                }

                // read String.valueOf(branch.branch_number1)
                branchBranchNumber1String = java.lang.String.valueOf(branchBranchNumber1);
                // read String.valueOf(branch.branch_number2)
                branchBranchNumber2String = java.lang.String.valueOf(branchBranchNumber2);
        }
        // Runs for setShop (0x2) or a full invalidation (0x4); a null shop leaves every text and
        // watcher local null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (shop != null) {
                    // read shop.onTinNumberChanged
                    shopOnTinNumberChanged = shop.getOnTinNumberChanged();
                    // read shop.onLicenseNumberChanged
                    shopOnLicenseNumberChanged = shop.getOnLicenseNumberChanged();
                    // read shop.onShopNameChanged
                    shopOnShopNameChanged = shop.getOnShopNameChanged();
                    // read shop.onGstNumberChanged
                    shopOnGstNumberChanged = shop.getOnGstNumberChanged();
                    // read shop.gst_number
                    shopGstNumber = shop.getGst_number();
                    // read shop.shop_name
                    shopShopName = shop.getShop_name();
                    // read shop.tin_number
                    shopTinNumber = shop.getTin_number();
                }
        }
        // TextViewBindingAdapter.setText leaves the field alone when the new text equals the
        // current text, so rebinding the same value does not reset what is shown.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.etBranchAddress, branchBranchAddress);
            this.etBranchAddress.addTextChangedListener(branchOnBranchAddressChangedAndroidCombranchGarlarexPOSTextReference);
            TextViewBindingAdapter.setText(this.etBranchCode, branchBranchCode);
            this.etBranchCode.addTextChangedListener(branchOnBranchCodeChangedAndroidCombranchGarlarexPOSTextReference);
            TextViewBindingAdapter.setText(this.etBranchName, branchBranchName);
            this.etBranchName.addTextChangedListener(branchOnBranchNameChangedAndroidCombranchGarlarexPOSTextReference);
            TextViewBindingAdapter.setText(this.etBranchNumber1, branchBranchNumber1String);
            this.etBranchNumber1.addTextChangedListener(branchOnBranchNumber1ChangedAndroidCombranchGarlarexPOSTextReference);
            TextViewBindingAdapter.setText(this.etBranchNumber2, branchBranchNumber2String);
            this.etBranchNumber2.addTextChangedListener(branchOnBranchNumber2ChangedAndroidCombranchGarlarexPOSTextReference);
        }
        // Uses the same mask as the read block above, so fields are written only from values read
        // in this pass.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.etGstNumber, shopGstNumber);
            this.etGstNumber.addTextChangedListener(shopOnGstNumberChanged);
            TextViewBindingAdapter.setText(this.etLicenseNumber, shopGstNumber);
            this.etLicenseNumber.addTextChangedListener(shopOnLicenseNumberChanged);
            TextViewBindingAdapter.setText(this.etShopName, shopShopName);
            this.etShopName.addTextChangedListener(shopOnShopNameChanged);
            TextViewBindingAdapter.setText(this.etTinNumber, shopTinNumber);
            this.etTinNumber.addTextChangedListener(shopOnTinNumberChanged);
        }
    }

    /**
     * Returns false because the binding registers no observable fields, so no field change can
     * request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): branch
        flag 1 (0x2L): shop
        flag 2 (0x4L): null
    flag mapping end*/
}
