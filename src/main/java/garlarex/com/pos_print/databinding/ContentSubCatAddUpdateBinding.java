/*
 * Abstract base for the sub-category add and update layout. It exposes eight views as public final
 * references and one bindable SubCategory variable, mCat. setCat is left to the subclass, which
 * stores the model and triggers the rebind that copies its values into the fields. The static
 * inflate and bind methods pass R.layout.content_sub_cat_add_update to ViewDataBinding to get the
 * concrete binding.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.SubCategory;

public abstract class ContentSubCatAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView atvGst;

  @NonNull
  public final AutoCompleteTextView atvTax;

  @NonNull
  public final EditText etCatName;

  @NonNull
  public final EditText etCatNameOther;

  @NonNull
  public final ImageButton ibtnChange;

  @NonNull
  public final CircleImageView ivCategory;

  @NonNull
  public final RelativeLayout rlayPriceInclude;

  @NonNull
  public final Switch swPriceInclude;

  @Bindable
  protected SubCategory mCat;

  /**
   * Only the subclass calls this, passing views whose order must match these parameters.
   */
  protected ContentSubCatAddUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AutoCompleteTextView atvGst, AutoCompleteTextView atvTax,
      EditText etCatName, EditText etCatNameOther, ImageButton ibtnChange,
      CircleImageView ivCategory, RelativeLayout rlayPriceInclude, Switch swPriceInclude) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atvGst = atvGst;
    this.atvTax = atvTax;
    this.etCatName = etCatName;
    this.etCatNameOther = etCatNameOther;
    this.ibtnChange = ibtnChange;
    this.ivCategory = ivCategory;
    this.rlayPriceInclude = rlayPriceInclude;
    this.swPriceInclude = swPriceInclude;
  }

  /**
   * Implementations must store the model and schedule a rebind so the edit fields reflect it.
   */
  public abstract void setCat(@Nullable SubCategory cat);

  @Nullable
  public SubCategory getCat() {
    // Returns whatever setCat last stored, which is null until then.
    return mCat;
  }

  @NonNull
  public static ContentSubCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers can leave it out.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentSubCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root.
    return ViewDataBinding.<ContentSubCatAddUpdateBinding>inflateInternal(inflater, R.layout.content_sub_cat_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ContentSubCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentSubCatAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches.
    return ViewDataBinding.<ContentSubCatAddUpdateBinding>inflateInternal(inflater, R.layout.content_sub_cat_add_update, null, false, component);
  }

  public static ContentSubCatAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentSubCatAddUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (ContentSubCatAddUpdateBinding)bind(component, view, R.layout.content_sub_cat_add_update);
  }
}
