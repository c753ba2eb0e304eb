/*
 * Binds a SubCategory's name and other-language name into two edit fields and attaches the model's
 * text watchers. The other six views are only looked up. setCat stores the model, sets bit 0x1 and
 * requests a rebind. executeBindings then takes and clears the flags under the lock and, for mask
 * 0x3, reads and writes both fields. Bit 0x2 is the full invalidation, which the constructor sets
 * so the first pass fills the fields.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import garlarex.com.pos_print.Listeners.SimpleTextWatcher;
import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.SubCategory;

public class ContentSubCatAddUpdateBindingImpl extends ContentSubCatAddUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Views without binding expressions are found by id; the relative layout uses its R.id
        // constant and lands in slot 3, and the others fill slots 4 to 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlayPriceInclude, 3);
        sViewsWithIds.put(2131297215, 4);
        sViewsWithIds.put(2131296378, 5);
        sViewsWithIds.put(2131296387, 6);
        sViewsWithIds.put(2131296768, 7);
        sViewsWithIds.put(2131296729, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ContentSubCatAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1 and 2 are the tagged name fields, and 3 to 8 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ContentSubCatAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[5]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageButton) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.Switch) bindings[4]
            );
        // Only the two name fields and the root carry binding tags, so only their tags are
        // cleared.
        this.etCatName.setTag(null);
        this.etCatNameOther.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside mask 0x3, so the first pass writes both fields, as null if
                // no category is set.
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
        // Id 2 is the one setCat passes to notifyPropertyChanged; other ids return false and store
        // nothing.
        if (2 == variableId) {
            setCat((garlarex.com.pos_print.api.model.SubCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCat(@Nullable garlarex.com.pos_print.api.model.SubCategory Cat) {
        // Stores the model before marking bit 0x1, so the scheduled pass reads the new value.
        this.mCat = Cat;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags inside the lock means a setCat arriving mid-pass sets a new bit and
        // gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SubCategory cat = mCat;
        String catCatName = null;
        String catOtherLnName = null;
        SimpleTextWatcher catOnCatNameChangedAndroidCombranchGarlarexPOSTextReference = null;
        SimpleTextWatcher catOnOtherLnNameChangedAndroidCombranchGarlarexPOSTextReference = null;

        // Example: setCat gives flags 0x1 and the constructor gives 0x2; 0x1 & 0x3 and 0x2 & 0x3
        // are both nonzero, so either one reads the model.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null category leaves both texts and both watchers null, which empties the two
                // fields.
                if (cat != null) {
                    // read cat.onCatNameChanged
                    catOnCatNameChangedAndroidCombranchGarlarexPOSTextReference = cat.getOnCatNameChanged();
                    // read cat.cat_name
                    catCatName = cat.getCat_name();
                    // read cat.onOtherLnNameChanged
                    catOnOtherLnNameChangedAndroidCombranchGarlarexPOSTextReference = cat.getOnOtherLnNameChanged();
                    // read cat.other_ln_name
                    catOtherLnName = cat.getOther_ln_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Uses the same mask as the read block, so the values written are the ones read in
            // this pass.
            TextViewBindingAdapter.setText(this.etCatName, catCatName);
            this.etCatName.addTextChangedListener(catOnCatNameChangedAndroidCombranchGarlarexPOSTextReference);
            TextViewBindingAdapter.setText(this.etCatNameOther, catOtherLnName);
            this.etCatNameOther.addTextChangedListener(catOnOtherLnNameChangedAndroidCombranchGarlarexPOSTextReference);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered and the local field count is
        // 0.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cat
        flag 1 (0x2L): null
    flag mapping end*/
}
