/*
 * Declares the data-binding type for the content_shop_update layout. It holds nine EditText
 * fields, an ImageButton and a CircleImageView, plus two bindable variables: a ShopDetails and a
 * Branches. Every factory routes through ViewDataBinding, either inflateInternal or bind with the
 * layout id. Because the class is abstract, the object returned is always a subclass that
 * implements setShop and setBranch. The overloads without a component argument use
 * DataBindingUtil's default component.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.Branches;
import garlarex.com.pos_print.api.model.ShopDetails;

/**
 * Data binding base class for content_shop_update.xml.
 * <p>
 * This class holds a binding reference to each child view in the content_shop_update
 * layout. The variables define the data sets this layout supports.
 */
public abstract class ContentShopUpdateBinding extends ViewDataBinding {
    @NonNull
    public final EditText etBranchAddress;
    @NonNull
    public final EditText etBranchCode;
    @NonNull
    public final EditText etBranchName;
    @NonNull
    public final EditText etBranchNumber1;
    @NonNull
    public final EditText etBranchNumber2;
    @NonNull
    public final EditText etGstNumber;
    @NonNull
    public final EditText etLicenseNumber;
    @NonNull
    public final EditText etShopName;
    @NonNull
    public final EditText etTinNumber;
    @NonNull
    public final ImageButton ibtnChange;
    @NonNull
    public final CircleImageView ivShop;
    /**
     * Bindable variables read back by getShop and getBranch; both are null until assigned.
     */
    @Bindable
    protected ShopDetails mShop;
    @Bindable
    protected Branches mBranch;

    /**
     * The superclass takes the component, root and local field count; this constructor only stores
     * the child views it is handed.
     */
    protected ContentShopUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etBranchAddress, EditText etBranchCode, EditText etBranchName,
            EditText etBranchNumber1, EditText etBranchNumber2, EditText etGstNumber,
            EditText etLicenseNumber, EditText etShopName, EditText etTinNumber,
            ImageButton ibtnChange, CircleImageView ivShop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etBranchAddress = etBranchAddress;
        this.etBranchCode = etBranchCode;
        this.etBranchName = etBranchName;
        this.etBranchNumber1 = etBranchNumber1;
        this.etBranchNumber2 = etBranchNumber2;
        this.etGstNumber = etGstNumber;
        this.etLicenseNumber = etLicenseNumber;
        this.etShopName = etShopName;
        this.etTinNumber = etTinNumber;
        this.ibtnChange = ibtnChange;
        this.ivShop = ivShop;
    }

    /**
     * Abstract: what setting a shop does is defined by the concrete subclass that inflate and bind
     * return.
     */
    public abstract void setShop(@Nullable ShopDetails shop);

    @Nullable
    public ShopDetails getShop() {
        // Returns the field as it currently stands, with no lookup.
        return mShop;
    }

    public abstract void setBranch(@Nullable Branches branch);

    @Nullable
    public Branches getBranch() {
        return mBranch;
    }

    @NonNull
    public static ContentShopUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component so callers need not supply one; root and attachToRoot are
        // passed straight through to inflateInternal.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     *
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
     */
    @Deprecated
    @NonNull
    public static ContentShopUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id ties inflation to content_shop_update, and the explicit type argument
        // types the result as this binding.
        return ViewDataBinding.<ContentShopUpdateBinding>inflateInternal(inflater, R.layout.content_shop_update, root, attachToRoot, component);
    }

    @NonNull
    public static ContentShopUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     *
     * @deprecated Use {@link #inflate(LayoutInflater)} instead.
     */
    @Deprecated
    @NonNull
    public static ContentShopUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached, with a null root and false, using the given component.
        return ViewDataBinding.<ContentShopUpdateBinding>inflateInternal(inflater, R.layout.content_shop_update, null, false, component);
    }

    @NonNull
    public static ContentShopUpdateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Receives the DataBindingComponent instance as type Object.
     *
     * @deprecated Use {@link #bind(View)} instead.
     */
    @Deprecated
    @NonNull
    public static ContentShopUpdateBinding bind(@NonNull View view, @Nullable Object component) {
        // The inherited static bind associates the view with the layout id; the cast expects the
        // view to be the root of content_shop_update.
        return (ContentShopUpdateBinding)bind(component, view, R.layout.content_shop_update);
    }
}
