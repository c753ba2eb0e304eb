/*
 * Maps the inflated activity_final_order view tree into the fields of ActivityFinalOrderBinding.
 * Construction runs mapBindings over the tree with the static id table, which fills a 27-slot
 * array indexed by the numbers in that table. The private constructor then casts each slot to its
 * field type, wraps slot 2 in a LayoutToolbarBinding and calls invalidateAll. setSaleOrder only
 * stores the value and executeBindings only clears the dirty flags, so storing a SaleOrder writes
 * nothing to the views.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;

public class ActivityFinalOrderBindingImpl extends ActivityFinalOrderBinding {

    /**
     * Null, so mapBindings binds no included layout itself. Slot 2 is wrapped in a
     * LayoutToolbarBinding in the constructor instead.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, for example R.id.rcvPayment to slot
        // 26. Slots 0, 1 and 2 are not listed here, and mapBindings fills them from tags set on
        // those views in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.myView, 3);
        sViewsWithIds.put(R.id.tgsSaleType, 4);
        sViewsWithIds.put(R.id.checkout_customer, 5);
        sViewsWithIds.put(R.id.atvCustomer, 6);
        sViewsWithIds.put(R.id.ibtnAddCustomer, 7);
        sViewsWithIds.put(R.id.tvSearchCustomerInfo, 8);
        sViewsWithIds.put(R.id.checkout_tax, 9);
        sViewsWithIds.put(R.id.atvTax, 10);
        sViewsWithIds.put(R.id.checkout_discount, 11);
        sViewsWithIds.put(R.id.atvDiscount, 12);
        sViewsWithIds.put(R.id.ibtnAddDiscount, 13);
        sViewsWithIds.put(R.id.etRoundOff, 14);
        sViewsWithIds.put(R.id.llayGross, 15);
        sViewsWithIds.put(R.id.tvGross, 16);
        sViewsWithIds.put(R.id.llayTax, 17);
        sViewsWithIds.put(R.id.tvTax, 18);
        sViewsWithIds.put(R.id.llayDiscount, 19);
        sViewsWithIds.put(R.id.tvDiscount, 20);
        sViewsWithIds.put(R.id.llayRoundOff, 21);
        sViewsWithIds.put(R.id.tvRoundOff, 22);
        sViewsWithIds.put(R.id.llayNetAmount, 23);
        sViewsWithIds.put(R.id.tvNetAmount, 24);
        sViewsWithIds.put(R.id.cvAddPayment, 25);
        sViewsWithIds.put(R.id.rcvPayment, 26);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Nullable because bindings[2] may be null, and in that case no toolbar binding is made.
     */
    @Nullable
    private final garlarex.com.pos_print.databinding.LayoutToolbarBinding mboundView1;

    public ActivityFinalOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the length of the bindings array, one slot for each index 0 to 26 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityFinalOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[12]
            , (android.widget.AutoCompleteTextView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (android.widget.EditText) bindings[14]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[17]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (com.tamil.basicutils.widgets.ToggleSwitch) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the tags that mapBindings used to find these views, leaving them free. setRootTag
        // then stores this binding on the root so DataBindingUtil can find it again from the view.
        this.llay1.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = bindings[2] != null ? garlarex.com.pos_print.databinding.LayoutToolbarBinding.bind((android.view.View) bindings[2]) : null;
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so an executeBindings pass follows
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags with a single bit, so hasPendingBindings reports true
                // until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit means a rebind is still pending. The check takes the same lock as
            // invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is routed to setSaleOrder. Any other id leaves the binding unchanged
        // and returns false, so callers can tell the variable was not set.
        if (12 == variableId) {
            setSaleOrder((garlarex.com.pos_print.api.model.SaleOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSaleOrder(@Nullable garlarex.com.pos_print.api.model.SaleOrder SaleOrder) {
        this.mSaleOrder = SaleOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable fields are tracked, so no change
        // notification triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags to 0, and no view is updated from mSaleOrder.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
