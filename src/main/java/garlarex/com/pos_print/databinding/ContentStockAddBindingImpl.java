/*
 * Concrete binding for the stock add layout that only finds views and has no expressions to
 * evaluate. mapBindings fills seven slots. The six input views in slots 1 to 6 come through
 * sViewsWithIds, and the root is in slot 0. One dirty bit tracks invalidation, and executeBindings
 * just clears it.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ContentStockAddBindingImpl extends ContentStockAddBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Each input view is found by resource id, not by tag, because none of them carries a
        // binding expression; the second value is its slot in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296381, 1);
        sViewsWithIds.put(2131296635, 2);
        sViewsWithIds.put(2131296389, 3);
        sViewsWithIds.put(2131296386, 4);
        sViewsWithIds.put(2131296636, 5);
        sViewsWithIds.put(2131296388, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ContentStockAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContentStockAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots do not follow field order: for example the product field is slot 1 but the
        // supplier field is slot 4, so a change here must keep each cast paired with its
        // parameter.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[4]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[3]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x1 and requests a rebind, so hasPendingBindings is true until the first pass
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions in the layout, a pass only marks the binding as clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
