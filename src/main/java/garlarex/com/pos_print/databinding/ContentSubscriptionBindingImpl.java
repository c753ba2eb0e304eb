/*
 * Concrete binding for content_subscription that resolves eighteen id-bearing views through a
 * static id-to-index table and hands them to the abstract parent. mapBindings fills a 19-slot
 * array: slot 0 is the root LinearLayout, and slots 1 to 18 follow sViewsWithIds. The constructor
 * ends with invalidateAll, which sets the single dirty bit and requests a rebind. executeBindings
 * then only clears the flags, since no variables or expressions are bound, and setVariable reports
 * every id as set.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import garlarex.com.pos_print.R;

public class ContentSubscriptionBindingImpl extends ContentSubscriptionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These indices must match the bindings[] positions read in the private constructor; for
        // example, R.id.atvDuration maps to 9, which becomes the first view argument passed to
        // super.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llayValdity, 1);
        sViewsWithIds.put(R.id.tvValidity, 2);
        sViewsWithIds.put(R.id.llaySubType, 3);
        sViewsWithIds.put(R.id.rgSubType, 4);
        sViewsWithIds.put(R.id.rbFree, 5);
        sViewsWithIds.put(R.id.rbPaid, 6);
        sViewsWithIds.put(R.id.atvPlanType, 7);
        sViewsWithIds.put(R.id.tilDuration, 8);
        sViewsWithIds.put(R.id.atvDuration, 9);
        sViewsWithIds.put(R.id.llayTotalAmount, 10);
        sViewsWithIds.put(R.id.tvTotalAmount, 11);
        sViewsWithIds.put(R.id.llayPromo, 12);
        sViewsWithIds.put(R.id.tvPromoAmount, 13);
        sViewsWithIds.put(R.id.llayNetAmount, 14);
        sViewsWithIds.put(R.id.tvNetAmount, 15);
        sViewsWithIds.put(R.id.tvAddPromo, 16);
        sViewsWithIds.put(R.id.btnSubmit, 17);
        sViewsWithIds.put(R.id.tvNote, 18);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ContentSubscriptionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is one slot for the root plus the 18 mapped ids; sIncludes is null, so no included
        // layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ContentSubscriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not index order, so each bindings[] index
        // has to be looked up in sViewsWithIds. A wrong index would cast a view to the wrong type.
        super(bindingComponent, root, 0
            , (AutoCompleteTextView) bindings[9]
            , (AutoCompleteTextView) bindings[7]
            , (Button) bindings[17]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[1]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[6]
            , (RadioGroup) bindings[4]
            , (TextInputLayout) bindings[8]
            , (TextView) bindings[16]
            , (TextView) bindings[15]
            , (TextView) bindings[18]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then stores this binding on the root so a
        // later bind() on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used because nothing in this layout is bound; any non-zero value
                // makes hasPendingBindings return true.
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
            // Returns true for any id and any value, and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable is registered, so every change reports
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock that invalidateAll uses keeps hasPendingBindings
            // consistent across threads; there are no view updates to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
