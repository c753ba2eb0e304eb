/*
 * Binds the category form: it writes a Categories object's cat_name and other_ln_name into two
 * EditTexts and keeps one text watcher from that object on each field. setCat stores the value,
 * sets bit 0x1 in mDirtyFlags and requests a rebind, while invalidateAll sets 0x2. executeBindings
 * takes and clears the mask under the instance lock and refreshes both fields when either bit is
 * set. The other six views are only exposed to callers and are not touched here.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;

public class ContentCatAddUpdateBindingImpl extends ContentCatAddUpdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These six views have no bound expressions, so mapBindings finds them by id and stores
        // each at the listed index, 3 through 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlayPriceInclude, 3);
        sViewsWithIds.put(R.id.swPriceInclude, 4);
        sViewsWithIds.put(R.id.atvGst, 5);
        sViewsWithIds.put(R.id.atvTax, 6);
        sViewsWithIds.put(R.id.ivCategory, 7);
        sViewsWithIds.put(R.id.ibtnChange, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ContentCatAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: slot 0 is the root LinearLayout, slots 1 and 2 are etCatName and
        // etCatNameOther, and slots 3 to 8 come from the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ContentCatAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Only the three views found by tag have their tags cleared.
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
                // 0x2 alone still matches the 0x3 mask in executeBindings, which forces both
                // EditTexts to refresh.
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
        // Only variable id 2 is accepted and routed to setCat; any other id returns false.
        if (2 == variableId) {
            setCat((garlarex.com.pos_print.api.model.Categories) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCat(@Nullable garlarex.com.pos_print.api.model.Categories Cat) {
        this.mCat = Cat;
        // Guarded by the same lock that executeBindings uses to read and reset the mask.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
        garlarex.com.pos_print.api.model.Categories cat = mCat;
        java.lang.String catCatName = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher catOnCatNameChanged = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher catOnOtherLnNameChanged = null;
        java.lang.String catOtherLnName = null;

        // With a null cat all four locals stay null, so both fields are cleared and no watcher is
        // attached.
        if ((dirtyFlags & 0x3L) != 0) {
                // cat != null
                boolean catJavaLangObjectNull = false;


                catJavaLangObjectNull = (cat) != (null);
            if (catJavaLangObjectNull) {

                    // read cat.cat_name
                    catCatName = cat.getCat_name();
                    // read cat.onCatNameChanged
                    catOnCatNameChanged = cat.getOnCatNameChanged();
                    // read cat.onOtherLnNameChanged
                    catOnOtherLnNameChanged = cat.getOnOtherLnNameChanged();
                    // read cat.other_ln_name
                    catOtherLnName = cat.getOther_ln_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Detaching the old watchers before setText and attaching the new ones only after it
            // means the text written here reaches neither watcher.
            if (mOldCatOnCatNameChanged != null) this.etCatName.removeTextChangedListener(mOldCatOnCatNameChanged);
            if (mOldCatOnOtherLnNameChanged != null) this.etCatNameOther.removeTextChangedListener(mOldCatOnOtherLnNameChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCatName, catCatName);
            // Each rebind replaces the listener attached by the previous pass.
            if (catOnCatNameChanged != null) this.etCatName.addTextChangedListener(catOnCatNameChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCatNameOther, catOtherLnName);
            if (catOnOtherLnNameChanged != null) this.etCatNameOther.addTextChangedListener(catOnOtherLnNameChanged);
            // Remembered so that the next pass can remove exactly these instances, including null
            // when the cat supplied none.
            mOldCatOnCatNameChanged = catOnCatNameChanged;
            mOldCatOnOtherLnNameChanged = catOnOtherLnNameChanged;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Watcher last attached to etCatName; it stays null until a pass attaches one.
     */
    private garlarex.com.pos_print.Listeners.SimpleTextWatcher mOldCatOnCatNameChanged;
    private garlarex.com.pos_print.Listeners.SimpleTextWatcher mOldCatOnOtherLnNameChanged;
    /* flag mapping
        flag 0 (0x1L): cat
        flag 1 (0x2L): null
    flag mapping end*/
}
