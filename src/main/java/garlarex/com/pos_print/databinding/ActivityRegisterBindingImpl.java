/*
 * Binds a Users model to the six text fields of the register screen, pushing each field's text
 * from the model and attaching the model's per-field text watchers. setUser and invalidateAll set
 * bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those bits
 * under the lock, reads every value from the model, then writes them into the views. Watchers are
 * tracked in mAttachedWatchers, so each pass removes the one it added before and keeps at most one
 * model watcher per field. The included toolbar layout is bound once at construction and not
 * touched afterwards.
 */
package garlarex.com.pos_print.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final LayoutToolbarBinding mboundView01;
    // bit 0: user changed, bit 1: full rebind
    private long mDirtyFlags = -1L;
    // Watchers currently attached to the six fields, in the order email, first name, last name,
    // mobile, password, user name.
    private final android.text.TextWatcher[] mAttachedWatchers = new android.text.TextWatcher[6];

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ccpFlag, 8);
        sViewsWithIds.put(R.id.btnRegisterUser, 9);
    }

    public ActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a ten-slot array: slot 0 is the root, 1 to 6 hold the edit texts, 7
        // the included toolbar's root, and 8 and 9 the id-mapped views registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[9]
                , (com.rilixtech.CountryCodePicker) bindings[8]
                , (android.widget.EditText) bindings[3]
                , (android.widget.EditText) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.EditText) bindings[4]
                , (android.widget.EditText) bindings[6]
                , (android.widget.EditText) bindings[5]
        );
        this.etEmail.setTag(null);
        this.etFirstName.setTag(null);
        this.etLastName.setTag(null);
        this.etMobile.setTag(null);
        this.etPassword.setTag(null);
        this.etUserName.setTag(null);
        // Slot 7 may be null, and then no toolbar binding is kept.
        this.mboundView01 = bindings[7] != null ? LayoutToolbarBinding.bind((View) bindings[7]) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Construction ends with a pending full rebind, so the fields get their first values on
        // the next pass even if setUser is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, replacing any pending bits with the full-rebind bit;
            // executeBindings treats both bits alike, so nothing is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are checked; the included toolbar binding is not
            // consulted.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 18 is the only variable id this binding accepts; any other id leaves state unchanged and
        // returns false, so the caller can tell the variable was not applied.
        if (18 == variableId) {
            setUser((garlarex.com.pos_print.api.model.Users) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable garlarex.com.pos_print.api.model.Users User) {
        this.mUser = User;
        synchronized (this) {
            // Bits are ORed in, so several setUser calls before the next pass collapse into one
            // rebind that uses the latest user.
            mDirtyFlags |= 0x1L;
        }
        // This is the same id 18 that setVariable matches.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a setUser arriving mid-pass sets a fresh bit
        // and triggers another pass instead of being erased.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userFirstName = null;
        garlarex.com.pos_print.api.model.Users user = mUser;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher userOnFirstNameAndroidData0 = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher userOnUserNameAndroidData0 = null;
        java.lang.String userLastName = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher userOnEmailAndroidData0 = null;
        java.lang.String userEmail = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher userOnPasswordAndroidData0 = null;
        java.lang.String userMobile = null;
        java.lang.String userUserName = null;
        java.lang.String userPassword = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher userOnMobileAndroidData0 = null;
        garlarex.com.pos_print.Listeners.SimpleTextWatcher userOnLastNameAndroidData0 = null;

        // Both bits lead to the same full rebind; the initial value of -1 also passes this test.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null user, every string and watcher stays null. The fields are then set from
            // null text, and any earlier watcher is removed without attaching a new one.
            if (user != null) {
                // read user.first_name
                userFirstName = user.getFirst_name();
                // read user.onUserNameChanged
                userOnUserNameAndroidData0 = user.getOnUserNameChanged();
                // read user.onFirstNameChanged
                userOnFirstNameAndroidData0 = user.getOnFirstNameChanged();
                // read user.onEmailChanged
                userOnEmailAndroidData0 = user.getOnEmailChanged();
                // read user.onLastNameChanged
                userOnLastNameAndroidData0 = user.getOnLastNameChanged();
                // read user.user_name
                userUserName = user.getUser_name();
                // read user.password
                userPassword = user.getPassword();
                // read user.email
                userEmail = user.getEmail();
                // read user.last_name
                userLastName = user.getLast_name();
                // read user.onPasswordChanged
                userOnPasswordAndroidData0 = user.getOnPasswordChanged();
                // read user.onMobileChanged
                userOnMobileAndroidData0 = user.getOnMobileChanged();
                // read user.mobile
                userMobile = user.getMobile();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each field's text is set before its watcher is swapped, so the watcher attached in
            // the previous pass, not the new one, sees this programmatic text change.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, userEmail);
            swapWatcher(this.etEmail, 0, userOnEmailAndroidData0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFirstName, userFirstName);
            swapWatcher(this.etFirstName, 1, userOnFirstNameAndroidData0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLastName, userLastName);
            swapWatcher(this.etLastName, 2, userOnLastNameAndroidData0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMobile, userMobile);
            swapWatcher(this.etMobile, 3, userOnMobileAndroidData0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, userPassword);
            swapWatcher(this.etPassword, 4, userOnPasswordAndroidData0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserName, userUserName);
            swapWatcher(this.etUserName, 5, userOnUserNameAndroidData0);
        }
    }

    /**
     * Removes the watcher this binding attached to the slot earlier, records the new one, and
     * attaches it if it is non-null. Example: a pass with watcher A and then a pass with watcher B
     * leaves only B attached; a later pass with null detaches B and empties the slot. A watcher
     * that comes back unchanged is removed and re-added, so it is never registered twice.
     */
    private void swapWatcher(android.widget.EditText field, int slot, android.text.TextWatcher watcher) {
        if (mAttachedWatchers[slot] != null) {
            field.removeTextChangedListener(mAttachedWatchers[slot]);
        }
        mAttachedWatchers[slot] = watcher;
        if (watcher != null) {
            field.addTextChangedListener(watcher);
        }
    }
}
