/*
 * Binds one Gst object to four text fields inside a LinearLayout: the name and three rates are
 * copied into the fields, and the object's text watchers are attached. setGst stores the object,
 * sets dirty bit 0x1 and asks for a rebind. invalidateAll sets bit 0x2 to force a full refresh.
 * executeBindings takes and clears the bits under the object lock and only touches the views when
 * either bit was set. The mBoundOn fields record the watcher each field holds, so the next rebind
 * can detach it.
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
import garlarex.com.pos_print.api.model.Gst;

public class ContentGstAddUpdateBindingImpl extends ContentGstAddUpdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both lookup tables are null, so mapBindings has no included layouts and no views mapped
        // by id to fill in.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ContentGstAddUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are mapped, and the private constructor reads them by index, with slot 0
        // holding the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContentGstAddUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views in the order cgst, name, igst, sgst, so slots 3, 1, 4, 2 are
        // passed in that order. The 0 means no observable local fields, matching onFieldChange,
        // which reports no change.
        super(bindingComponent, root, 0
            , (EditText) bindings[3]
            , (EditText) bindings[1]
            , (EditText) bindings[4]
            , (EditText) bindings[2]
            );
        this.etCgst.setTag(null);
        this.etGstName.setTag(null);
        this.etIgst.setTag(null);
        this.etSgst.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first bind is scheduled before any setGst call. With no Gst, the rate fields show
        // "0.0" and the name field gets null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so 0x2 replaces pending bits. Both branches in
                // executeBindings test mask 0x3, so every field is refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the id setGst also passes to notifyPropertyChanged. Any other id returns false,
        // telling the caller the variable is not held here.
        if (8 == variableId) {
            setGst((Gst) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGst(@Nullable Gst Gst) {
        this.mGst = Gst;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to read and clear flags, so
            // a set that races a rebind is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed in one locked step. A change arriving later sets fresh bits
        // for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Gst Gst = mGst;
        String GstCgst = null;
        SimpleTextWatcher OnCgstChanged = null;
        String GstGst_name = null;
        String GstIgst = null;
        float GstIgstGetIgst1 = 0.0f;
        String GstSgst = null;
        float GstCgstGetCgst2 = 0.0f;
        SimpleTextWatcher OnGstNameChanged = null;
        float GstSgstGetSgst3 = 0.0f;
        SimpleTextWatcher OnIgstChanged = null;
        SimpleTextWatcher OnSgstChanged = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null Gst leaves every watcher and the name null and every rate at 0.0f. The
                // rebind then removes the watchers and shows "0.0" in each rate field.
                if (Gst != null) {
                    // read Gst.onIgstChanged
                    OnIgstChanged = Gst.getOnIgstChanged();
                    // read Gst.onSgstChanged
                    OnSgstChanged = Gst.getOnSgstChanged();
                    // read Gst.onCgstChanged
                    OnCgstChanged = Gst.getOnCgstChanged();
                    // read Gst.gst_name
                    GstGst_name = Gst.getGst_name();
                    // read Gst.onGstNameChanged
                    OnGstNameChanged = Gst.getOnGstNameChanged();
                    // read Gst.cgst
                    GstCgstGetCgst2 = Gst.getCgst();
                    // read Gst.igst
                    GstIgstGetIgst1 = Gst.getIgst();
                    // read Gst.sgst
                    GstSgstGetSgst3 = Gst.getSgst();
                }

                // read String.valueOf(Gst.getCgst())
                GstCgst = String.valueOf(GstCgstGetCgst2);
                // read String.valueOf(Gst.getIgst())
                GstIgst = String.valueOf(GstIgstGetIgst1);
                // read String.valueOf(Gst.getSgst())
                GstSgst = String.valueOf(GstSgstGetSgst3);
        }
        // Rates pass through String.valueOf, so a cgst of 9f reaches etCgst as "9.0". Each text is
        // set while the previous watcher is still attached and before the new one is added.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.etCgst, GstCgst);
            // Each rebind replaces the watcher added before, so each field holds at most one.
            mBoundOnCgstChanged = swapWatcher(this.etCgst, mBoundOnCgstChanged, OnCgstChanged);
            TextViewBindingAdapter.setText(this.etGstName, GstGst_name);
            mBoundOnGstNameChanged = swapWatcher(this.etGstName, mBoundOnGstNameChanged, OnGstNameChanged);
            TextViewBindingAdapter.setText(this.etIgst, GstIgst);
            mBoundOnIgstChanged = swapWatcher(this.etIgst, mBoundOnIgstChanged, OnIgstChanged);
            TextViewBindingAdapter.setText(this.etSgst, GstSgst);
            mBoundOnSgstChanged = swapWatcher(this.etSgst, mBoundOnSgstChanged, OnSgstChanged);
        }
    }

    /**
     * This removes the watcher recorded at the last bind and adds the new one only if it is
     * non-null. The return value becomes the new record, so passing null leaves the field with no
     * watcher from this binding.
     */
    private static SimpleTextWatcher swapWatcher(EditText field, SimpleTextWatcher old, SimpleTextWatcher next) {
        field.removeTextChangedListener(old);
        if (next != null) {
            field.addTextChangedListener(next);
        }
        return next;
    }
    /**
     * Holds the watcher this binding last attached to each field. It stays null until a bind
     * supplies one.
     */
    private SimpleTextWatcher mBoundOnCgstChanged;
    private SimpleTextWatcher mBoundOnGstNameChanged;
    private SimpleTextWatcher mBoundOnIgstChanged;
    private SimpleTextWatcher mBoundOnSgstChanged;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gst
        flag 1 (0x2L): null
    flag mapping end*/
}
