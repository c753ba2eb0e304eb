/*
 * Maps the user form's view tree into five slots, registers the included content layout as a child
 * binding, and forwards the user and role to it. Each setter ORs its own bit into mDirtyFlags
 * under the lock (user 0x1, role 0x2) and requests a rebind. executeBindings takes and clears the
 * bits in one locked step and forwards each value whose bit, or the refresh bit 0x4, is set. It
 * then runs the child's bindings.
 */
package garlarex.com.pos_print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityUserAddUpdateBindingImpl extends ActivityUserAddUpdateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 root FrameLayout, 1 LinearLayout, 2 toolbar, 3 included content binding, 4
        // submit button. Slot 1 hosts content_user_add_update as slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"content_user_add_update"},
            new int[] {3},
            new int[] {garlarex.com.pos_print.R.layout.content_user_add_update});
        sViewsWithIds = new android.util.SparseIntArray();
        // fabSubmit maps to slot 4, the view cast to fabSubmit.
        sViewsWithIds.put(garlarex.com.pos_print.R.id.fabSubmit, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final garlarex.com.pos_print.databinding.LayoutToolbarBinding mboundView11;
    @Nullable
    private final garlarex.com.pos_print.databinding.ContentUserAddUpdateBinding mboundView12;

    public ActivityUserAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the five-element array in that slot order for the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityUserAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Null when the toolbar slot is empty. Otherwise the view is wrapped with
        // LayoutToolbarBinding.bind.
        this.mboundView11 = bindings[2] != null ? garlarex.com.pos_print.databinding.LayoutToolbarBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView12 = (garlarex.com.pos_print.databinding.ContentUserAddUpdateBinding) bindings[3];
        setContainedBinding(this.mboundView12);
        setRootTag(root);
        // Called last so the first rebind forwards both the user and the role to the child, even
        // when they are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks in executeBindings, so this single bit refreshes user
                // and role alike.
                mDirtyFlags = 0x4L;
        }
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has dirty bits or the content child has unapplied changes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 and 11 match the ids the two setters notify with. Other ids return false, and a value
        // of the wrong type throws ClassCastException.
        if (18 == variableId) {
            setUser((garlarex.com.pos_print.api.model.Users) variable);
        }
        else if (11 == variableId) {
            setRole((garlarex.com.pos_print.api.model.UserRole) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable garlarex.com.pos_print.api.model.Users User) {
        this.mUser = User;
        synchronized(this) {
            // The lock keeps this OR from racing with the swap in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setRole(@Nullable garlarex.com.pos_print.api.model.UserRole Role) {
        this.mRole = Role;
        synchronized(this) {
            // The role uses its own bit, so setting only the role leaves the user's forwarding
            // untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing together lets a setter that runs mid-update set a bit for a
            // later pass.
            mDirtyFlags = 0;
        }
        garlarex.com.pos_print.api.model.Users user = mUser;
        garlarex.com.pos_print.api.model.UserRole role = mRole;

        // 0x5 is user plus refresh, and 0x6 is role plus refresh. After only setRole the flags are
        // 0x2: 0x2&0x5 is 0 and 0x2&0x6 is nonzero, so only the role is forwarded.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView12.setUser(user);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView12.setRole(role);
        }
        // Runs the content child's pending bindings now, so its views match before this method
        // returns.
        executeBindingsOn(mboundView12);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): role
        flag 2 (0x4L): null
    flag mapping end*/
}
