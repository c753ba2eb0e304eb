/*
 * Binds a Branches and a FloorDetails to the floor form. The branch name goes into the
 * AutoCompleteTextView, and the floor name and number go into two EditTexts along with the floor's
 * two text watchers. setBranch and setFloor each store their value, set their own dirty bit and
 * request a rebind. executeBindings snapshots and clears the bits, then updates only the views
 * whose inputs changed. The attached watchers are kept in two fields so they can be detached
 * before new ones are added.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.Listeners.SimpleTextWatcher;
import garlarex.com.pos_print.api.model.Branches;
import garlarex.com.pos_print.api.model.FloorDetails;

public class ContentFloorAddUpdateBindingImpl extends ContentFloorAddUpdateBinding  {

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
    // bit 0: branch changed, bit 1: floor changed, bit 2: full rebind
    private        long                              mDirtyFlags = -1L;
    // watchers currently attached to the floor name and number fields
    @Nullable
    private android.text.TextWatcher mBoundFloorNameWatcher;
    @Nullable
    private android.text.TextWatcher mBoundFloorNoWatcher;

    public ContentFloorAddUpdateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings resolves four views; the private constructor casts index 0 as the root
        // layout, 1 as the branch field, 2 as the floor name and 3 as the floor number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContentFloorAddUpdateBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
    ) {
        super(bindingComponent, root, 0
                , (android.widget.AutoCompleteTextView) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.EditText) bindings[3]
        );
        this.atvBranch.setTag(null);
        this.etFloorName.setTag(null);
        this.etFloorNo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone forces a full first pass, because both masks in executeBindings, 0x5
                // and 0x6, include it.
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
        // Ids 1 and 7 match those that setBranch and setFloor pass to notifyPropertyChanged. Any
        // other id returns false, and a value of the wrong type fails the cast.
        if (1 == variableId) {
            setBranch((Branches) variable);
        }
        else if (7 == variableId) {
            setFloor((FloorDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBranch(@Nullable Branches Branch) {
        // Setting a branch marks only bit 0, so the next pass rewrites the branch text and leaves
        // the floor fields and their watchers untouched.
        this.mBranch = Branch;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setFloor(@Nullable FloorDetails Floor) {
        // Bit 1 runs the floor block, so even setting the same floor again detaches and reattaches
        // its watchers.
        this.mFloor = Floor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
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
            // Zeroing the flags under the lock means a setter that runs during this pass leaves a
            // new bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Branches Branch = mBranch;
        FloorDetails Floor = mFloor;
        java.lang.String BranchBranchName = null;
        int FloorFloor_no = 0;
        java.lang.String FloorFloor_noJavaLangIntegerToStringJavaLangString = null;
        java.lang.String FloorFloor_name = null;
        java.lang.String FloorFloor_noJavaLangIntegerToStringJavaLangStringInt0 = null;
        SimpleTextWatcher FloorOnFloorNameChanged = null;
        SimpleTextWatcher FloorOnFloorNoChanged = null;

        // Mask 0x5 is the branch bit or the full-rebind bit; a null branch leaves the name null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (Branch != null) {
                    // read Branch.branch_name
                    BranchBranchName = Branch.getBranch_name();
                }
        }
        // Mask 0x6 is the floor bit or the full-rebind bit. For example, floor_no 12 becomes 12
        // through Integer.toString, and appending the empty string leaves 12.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null floor, the number stays 0 and the watchers stay null, so the number
                // field shows 0 and no watcher is attached.
                if (Floor != null) {
                    // read Floor.floor_no
                    FloorFloor_no = Floor.getFloor_no();
                    // read Floor.floor_name
                    FloorFloor_name = Floor.getFloor_name();
                    // read Floor.onFloorNoChanged
                    FloorOnFloorNoChanged = Floor.getOnFloorNoChanged();
                    // read Floor.onFloorNameChanged
                    FloorOnFloorNameChanged = Floor.getOnFloorNameChanged();
                }


                // read (`` + Floor.floor_no)
                FloorFloor_noJavaLangIntegerToStringJavaLangString = (java.lang.Integer.toString(FloorFloor_no));


                // read (`` + Floor.floor_no) + ('')
                FloorFloor_noJavaLangIntegerToStringJavaLangStringInt0 = ((FloorFloor_noJavaLangIntegerToStringJavaLangString) + (""));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.atvBranch, BranchBranchName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Detaching first keeps the previous floor's watchers from seeing the new floor's
            // text.
            if (mBoundFloorNameWatcher != null) {
                this.etFloorName.removeTextChangedListener(mBoundFloorNameWatcher);
            }
            if (mBoundFloorNoWatcher != null) {
                this.etFloorNo.removeTextChangedListener(mBoundFloorNoWatcher);
            }
            // setText runs before the new watcher is attached, so that watcher is not called for
            // this text; the number field uses the same order.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFloorName, FloorFloor_name);
            // The previous floor's listeners are replaced on every floor rebind.
            mBoundFloorNameWatcher = (android.text.TextWatcher)FloorOnFloorNameChanged;
            if (mBoundFloorNameWatcher != null) {
                this.etFloorName.addTextChangedListener(mBoundFloorNameWatcher);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFloorNo, FloorFloor_noJavaLangIntegerToStringJavaLangStringInt0);
            mBoundFloorNoWatcher = (android.text.TextWatcher)FloorOnFloorNoChanged;
            if (mBoundFloorNoWatcher != null) {
                this.etFloorNo.addTextChangedListener(mBoundFloorNoWatcher);
            }
        }
    }
}
