/*
 * Implements the user role spinner row binding by tracking pending work in a bit field.
 * setUserRole sets bit 0x1 and invalidateAll sets bit 0x2; either one requests a rebind.
 * executeBindings later snapshots and clears the bits under a lock and, if either bit was set,
 * copies the role's name into the text view. All access to mDirtyFlags is synchronized on the
 * instance, so updates made while binding runs are kept for the next pass.
 */
package garlarex.com.pos_print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.api.model.UserRole;

public class LayoutSpinUserRoleBindingImpl extends LayoutSpinUserRoleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null because this layout includes no other layouts and no child views are
        // mapped by id apart from those with binding expressions.
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutSpinUserRoleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 holds the root LinearLayout and slot 1 holds
        // the text view, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LayoutSpinUserRoleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields; none are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags the layout used for binding lookups, so they are not left on the views
        // after binding.
        this.mboundView0.setTag(null);
        this.tvSpinUserRole.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flag value with 0x2, so the first executeBindings still
        // sets the text even if no role has been given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a role change or an invalidate, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the variable id this binding maps to the user role; any other id is ignored and
        // reported as not set by returning false.
        if (19 == variableId) {
            setUserRole((UserRole) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserRole(@Nullable UserRole UserRole) {
        this.mUserRole = UserRole;
        synchronized(this) {
            // ORs in bit 0x1 without clearing 0x2. For example, right after construction the flags
            // are 0x2, and setting a role makes them 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 19, the same id that setVariable maps to setUserRole.
        notifyPropertyChanged(19);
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
            // Copies and clears the flags in one locked step, so a setUserRole that runs during
            // the rest of this method leaves a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userRoleRoleName = null;
        UserRole userRole = mUserRole;

        // Mask 0x3 covers both the role bit and the invalidate bit. With flags 0x3 the test
        // passes, while with 0 nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null role, userRoleRoleName stays null, and null is what gets passed to
                // the text view.
                if (userRole != null) {
                    // read userRole.role_name
                    userRoleRoleName = userRole.getRole_name();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The binding adapter applies the name to the text view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpinUserRole, userRoleRoleName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userRole
        flag 1 (0x2L): null
    flag mapping end*/
}
