/*
 * Fills the user form from two independent values: a Users object drives the first name, last
 * name, user name and password fields and their watchers, and a UserRole drives the role text.
 * Each setter sets its own dirty bit and requests a rebind, and executeBindings uses separate
 * masks, so changing the role leaves the user fields untouched and the reverse. The constructor
 * maps nine views, three of them found through sViewsWithIds, and calls invalidateAll, whose bit
 * lies in both masks, so the first pass writes everything. The dirty bits are read and written
 * only while synchronized on this.
 */
package garlarex.com.pos_print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import garlarex.com.pos_print.R;

public class ContentUserAddUpdateBindingImpl extends ContentUserAddUpdateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These three views get fields but no data: slots 6, 7 and 8 of the bindings array.
        sViewsWithIds.put(R.id.atvBranch, 6);
        sViewsWithIds.put(R.id.atvDept, 7);
        sViewsWithIds.put(R.id.btnChangePassword, 8);
    }
    @NonNull
    private final android.widget.LinearLayout boundRootView;

    public ContentUserAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root LinearLayout, 1 to 5 are the five tagged fields, and 6 to 8
        // come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ContentUserAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: role is slot 5, user name 3 and password 4.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[7]
            , (android.widget.AutoCompleteTextView) bindings[5]
            , (android.widget.Button) bindings[8]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            );
        // Tags are cleared only on the five views that receive data.
        this.atvRole.setTag(null);
        this.etFirstName.setTag(null);
        this.etLastName.setTag(null);
        this.etPassword.setTag(null);
        this.etUserName.setTag(null);
        this.boundRootView = (android.widget.LinearLayout) bindings[0];
        this.boundRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both the 0x5 user mask and the 0x6 role mask, so invalidation
                // refreshes every field.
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
        // Two ids are accepted; any other id returns false and stores nothing.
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

    @Override
    public void setUser(@Nullable garlarex.com.pos_print.api.model.Users User) {
        this.mUser = User;
        synchronized(this) {
                    // Bit 0x1 is in the 0x5 mask only, so the role field is not rewritten.
                    mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setRole(@Nullable garlarex.com.pos_print.api.model.UserRole Role) {
        this.mRole = Role;
        synchronized(this) {
                    // Bit 0x2 is in the 0x6 mask only. Example: after setRole alone, 0x2 & 0x5 =
                    // 0, so only atvRole is rewritten.
                    mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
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
            // Snapshot and clear under the lock; a setter running mid-pass leaves bits for the
            // next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // user
        garlarex.com.pos_print.api.model.Users user = mUser;
        // role
        garlarex.com.pos_print.api.model.UserRole role = mRole;
        // user.getFirst_name()
        java.lang.String userFirstName = null;
        // user.getOnUserNameChanged()
        garlarex.com.pos_print.Listeners.SimpleTextWatcher userOnUserNameChanged = null;
        // user.getOnFirstNameChanged()
        garlarex.com.pos_print.Listeners.SimpleTextWatcher userOnFirstNameChanged = null;
        // user.getOnLastNameChanged()
        garlarex.com.pos_print.Listeners.SimpleTextWatcher userOnLastNameChanged = null;
        // user.getUser_name()
        java.lang.String userUserName = null;
        // user.getPassword()
        java.lang.String userPassword = null;
        // user != null
        boolean userJavaLangObjectNull = false;
        // user.getLast_name()
        java.lang.String userLastName = null;
        // user.getOnPasswordChanged()
        garlarex.com.pos_print.Listeners.SimpleTextWatcher userOnPasswordChanged = null;
        // role != null
        boolean roleJavaLangObjectNull = false;
        // role.getRole_name()
        java.lang.String roleRoleName = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // user != null
                userJavaLangObjectNull = (user) != (null);
                // A null user leaves all four strings and all four watchers null, so the fields
                // receive null text.
                if (userJavaLangObjectNull) {


                    // user.getFirst_name()
                    userFirstName = user.getFirst_name();
                    // user.getOnUserNameChanged()
                    userOnUserNameChanged = user.getOnUserNameChanged();
                    // user.getOnFirstNameChanged()
                    userOnFirstNameChanged = user.getOnFirstNameChanged();
                    // user.getOnLastNameChanged()
                    userOnLastNameChanged = user.getOnLastNameChanged();
                    // user.getUser_name()
                    userUserName = user.getUser_name();
                    // user.getPassword()
                    userPassword = user.getPassword();
                    // user.getLast_name()
                    userLastName = user.getLast_name();
                    // user.getOnPasswordChanged()
                    userOnPasswordChanged = user.getOnPasswordChanged();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // role != null
                roleJavaLangObjectNull = (role) != (null);
                // A null role writes null text into atvRole.
                if (roleJavaLangObjectNull) {


                    // role.getRole_name()
                    roleRoleName = role.getRole_name();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.atvRole, roleRoleName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // For the first and last name, the text is written before the watcher is attached.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFirstName, userFirstName);
            this.etFirstName.addTextChangedListener(userOnFirstNameChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLastName, userLastName);
            this.etLastName.addTextChangedListener(userOnLastNameChanged);
            // For the password, and for the user name below, the watcher is attached before the
            // text is written, so this pass's watcher is notified when that write changes the
            // text.
            this.etPassword.addTextChangedListener(userOnPasswordChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, userPassword);
            this.etUserName.addTextChangedListener(userOnUserNameChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserName, userUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): role
        flag 2 (0x4L): null
    flag mapping end*/
}
