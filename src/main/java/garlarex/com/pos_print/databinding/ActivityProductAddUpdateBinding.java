/*
 * Declares the data-binding contract for the product add/update screen: three bindable values
 * (category, product and unit) and the submit button. The getters return the stored fields, while
 * the setters are abstract and left to a concrete subclass that takes care of rebinding. The
 * static inflate and bind overloads delegate to the library's inflateInternal or bind, passing
 * this screen's layout id and casting the result. The overloads without a component argument use
 * DataBindingUtil's default component.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;

public abstract class ActivityProductAddUpdateBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton fabSubmit;
    /**
     * The fields are protected so the implementing subclass can assign them in its setters; each
     * getter returns whatever was last stored, which is null until a setter runs.
     */
    @Bindable
    protected garlarex.com.pos_print.api.model.Categories mCategory;
    @Bindable
    protected garlarex.com.pos_print.api.model.Products mProduct;
    @Bindable
    protected garlarex.com.pos_print.api.model.Units mUnit;

    protected ActivityProductAddUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.floatingactionbutton.FloatingActionButton fabSubmit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabSubmit = fabSubmit;
    }
    public abstract void setCategory(@Nullable garlarex.com.pos_print.api.model.Categories Category);
    @Nullable
    public garlarex.com.pos_print.api.model.Categories getCategory() {
        return mCategory;
    }
    public abstract void setProduct(@Nullable garlarex.com.pos_print.api.model.Products Product);
    @Nullable
    public garlarex.com.pos_print.api.model.Products getProduct() {
        return mProduct;
    }
    public abstract void setUnit(@Nullable garlarex.com.pos_print.api.model.Units Unit);
    @Nullable
    public garlarex.com.pos_print.api.model.Units getUnit() {
        return mUnit;
    }

    @NonNull
    public static ActivityProductAddUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The deprecated variants take an explicit binding component, and the non-deprecated overloads
     * pass the default component to them.
     */
    @NonNull
    @Deprecated
    public static ActivityProductAddUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the given layout and returns its binding, which the cast
        // narrows to this abstract type.
        return (ActivityProductAddUpdateBinding)inflateInternal(inflater, R.layout.activity_product_add_update, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProductAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityProductAddUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityProductAddUpdateBinding)inflateInternal(inflater, R.layout.activity_product_add_update, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityProductAddUpdateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityProductAddUpdateBinding bind(@Nullable View view, @Nullable Object bindingComponent) {
        // Passing the layout id lets the library choose the binding that matches the view, and the
        // cast then narrows the result to this type.
        return (ActivityProductAddUpdateBinding)bind(bindingComponent, view, R.layout.activity_product_add_update);
    }
}
