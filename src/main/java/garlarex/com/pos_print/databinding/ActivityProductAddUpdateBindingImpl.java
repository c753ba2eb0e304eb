/*
 * Binds a product, a category and a unit onto the product add/update screen by handing each one
 * down to the binding of the included content layout. Each setter stores its value, sets one bit
 * in mDirtyFlags under the object's lock, notifies listeners and requests a rebind.
 * executeBindings later reads and clears the flags in one locked step and forwards only the values
 * whose bits are set. The toolbar include is bound once in the constructor and never receives
 * values, while pending work and the lifecycle owner are also passed through to the content
 * binding.
 */
package garlarex.com.pos_print.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.Categories;
import garlarex.com.pos_print.api.model.Products;
import garlarex.com.pos_print.api.model.Units;

public class ActivityProductAddUpdateBindingImpl extends ActivityProductAddUpdateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The array holds five slots: 0 is the root frame, 1 the linear layout, 2 the toolbar
        // include, 3 the content include and 4 the submit button.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // Registers one included layout inside slot 1, with its binding placed in slot 3; the
        // toolbar in slot 2 is not listed here, so the constructor binds it from its view instead.
        sIncludes.setIncludes(1, 
            new String[] {"content_product_add_update"},
            new int[] {3},
            new int[] {garlarex.com.pos_print.R.layout.content_product_add_update});
        sViewsWithIds = new android.util.SparseIntArray();
        // The submit button has an id but no binding expression, so it is looked up by id into slot
        // 4.
        sViewsWithIds.put(R.id.fabSubmit, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout frameRoot;
    @NonNull
    private final android.widget.LinearLayout linearLayout;
    @Nullable
    private final garlarex.com.pos_print.databinding.LayoutToolbarBinding mboundView2;
    @NonNull
    private final garlarex.com.pos_print.databinding.ContentProductAddUpdateBinding mboundView1;

    public ActivityProductAddUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a five-element array using sIncludes
        // and sViewsWithIds; the private constructor below reads that array by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityProductAddUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable local fields, which is why onFieldChange never has anything
        // to react to; slot 4 supplies the submit button to the parent's field.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            );
        this.frameRoot = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tag that was used to locate this view during mapping.
        this.frameRoot.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[1];
        this.linearLayout.setTag(null);
        // The toolbar slot may be empty, in which case mboundView2 stays null.
        this.mboundView2 = bindings[2] != null ? garlarex.com.pos_print.databinding.LayoutToolbarBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView1 = (garlarex.com.pos_print.databinding.ContentProductAddUpdateBinding) bindings[3];
        // Registers the content binding as a child so that executeBindingsOn below can run its
        // pending work.
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        // Marks everything dirty so the first pass forwards product, category and unit even if
        // none of them was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 (0x8) is part of every mask in executeBindings (0x9, 0xa and 0xc), so
                // setting it alone forces all three values to be forwarded.
                mDirtyFlags = 0x8L;
        }
        // The content binding keeps its own dirty flags, so it must be invalidated as well.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending changes in the content binding count too, because executeBindings ends by
        // running them.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These are the same ids that the setters pass to notifyPropertyChanged. Any other id
        // returns false with nothing stored, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (10 == variableId) {
            setProduct((Products) variable);
        }
        else if (3 == variableId) {
            setCategory((Categories) variable);
        }
        else if (17 == variableId) {
            setUnit((Units) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProduct(@Nullable Products Product) {
        this.mProduct = Product;
        synchronized(this) {
            // Bit 0 marks the product; executeBindings tests it with mask 0x9.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        // Schedules a later binding pass instead of running one now, so several setters called in
        // a row can share one pass.
        super.requestRebind();
    }
    @Override
    public void setCategory(@Nullable Categories Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setUnit(@Nullable Units Unit) {
        this.mUnit = Unit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The content binding gets the same owner so that both follow one lifecycle.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setter that runs afterwards
        // sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Products product = mProduct;
        Categories category = mCategory;
        Units unit = mUnit;

        // Example: after setCategory alone, dirtyFlags is 0x2. Then 0x9 & 0x2 is 0, 0xa & 0x2 is
        // 0x2 and 0xc & 0x2 is 0, so only the category is forwarded.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView1.setProduct(product);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.mboundView1.setCategory(category);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView1.setUnit(unit);
        }
        // Runs the content binding's pending work only after its values are set, so the new values
        // reach its views in this same pass.
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): product
        flag 1 (0x2L): category
        flag 2 (0x4L): unit
        flag 3 (0x8L): null
    flag mapping end*/
}
