/*
 * Binds one Discounts object to a LinearLayout form with three text views: the discount type, the
 * name and the value. setDiscount stores the object, sets bit 0 and requests a rebind.
 * executeBindings later takes and clears the dirty bits under the object lock, reads the
 * discount's fields and writes them into the views, attaching the discount's text watchers. The
 * constructor ends with invalidateAll, so the first pass binds every view even before any discount
 * is set.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.Listeners.SimpleTextWatcher;
import garlarex.com.pos_print.api.model.Discounts;

public class ContentDiscountAddUpdateBindingImpl extends ContentDiscountAddUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout        mboundView0;
    // bit 0: discount changed, bit 1: full rebind
    private        long                              mDirtyFlags = -1L;

    /**
     * mapBindings collects four views; the private constructor casts index 0 as the root layout, 1
     * as the name field, 2 as the value field and 3 as the type field.
     */
    public ContentDiscountAddUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContentDiscountAddUpdateBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
    ) {
        super(bindingComponent, root, 0
                , (android.widget.AutoCompleteTextView) bindings[3]
                , (android.widget.EditText) bindings[1]
                , (android.widget.EditText) bindings[2]
        );
        this.atvDiscountType.setTag(null);
        this.etDiscountName.setTag(null);
        this.etDiscountValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 starting value with bit 1 alone and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending bit 0 is dropped; nothing is lost,
                // because bit 1 already makes executeBindings refresh every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the -1 starting value, until
            // executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is accepted, the same id setDiscount passes to notifyPropertyChanged. Any
        // other id returns false and changes nothing, and a value that is not a Discounts fails
        // the cast.
        if (5 == variableId) {
            setDiscount((Discounts) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDiscount(@Nullable Discounts Discount) {
        // Only the dirty bit is guarded by the lock; the new discount is read from mDiscount when
        // the requested rebind runs.
        this.mDiscount = Discount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is tracked and a change is never
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setDiscount call made
            // during this pass leaves a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Discounts Discount = mDiscount;
        double DiscountDiscountValue = 0.0;
        java.lang.String DiscountDiscountValueJavaLangStringNull = null;
        SimpleTextWatcher DiscountOnDiscountValueChanged = null;
        SimpleTextWatcher DiscountOnDiscountNameChanged = null;
        java.lang.String DiscountDiscountName = null;
        java.lang.String DiscountDiscountType = null;

        // Mask 0x3 covers the discount bit and the full-rebind bit, so either one refreshes all
        // three fields.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null discount the strings and watchers stay null and the value stays 0.0,
                // so the value field still receives the text 0.0.
                if (Discount != null) {
                    // read Discount.onDiscountValueChanged
                    DiscountOnDiscountValueChanged = Discount.getOnDiscountValueChanged();
                    // read Discount.discount_value
                    DiscountDiscountValue = Discount.getDiscount_value();
                    // read Discount.onDiscountNameChanged
                    DiscountOnDiscountNameChanged = Discount.getOnDiscountNameChanged();
                    // read Discount.discount_name
                    DiscountDiscountName = Discount.getDiscount_name();
                    // read Discount.discount_type
                    DiscountDiscountType = Discount.getDiscount_type();
                }


                // read (`` + Discount.discountValue)
                DiscountDiscountValueJavaLangStringNull = (java.lang.Double.toString(DiscountDiscountValue));
        }
        // The value text comes from Double.toString, so 10 is shown as 10.0 and 12.5 as 12.5.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.atvDiscountType, DiscountDiscountType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDiscountName, DiscountDiscountName);
            // setText runs before addTextChangedListener, so the watcher added in this pass is not
            // called for the text just written.
            if (DiscountOnDiscountNameChanged != null) {
                this.etDiscountName.addTextChangedListener((android.text.TextWatcher)DiscountOnDiscountNameChanged);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDiscountValue, DiscountDiscountValueJavaLangStringNull);
            if (DiscountOnDiscountValueChanged != null) {
                this.etDiscountValue.addTextChangedListener((android.text.TextWatcher)DiscountOnDiscountValueChanged);
            }
        }
    }
}
