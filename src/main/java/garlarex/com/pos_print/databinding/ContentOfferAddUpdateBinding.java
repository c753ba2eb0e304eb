/*
 * Declares the binding for the content_offer_add_update layout: a product auto-complete field, two
 * text fields, a change button and a round image view, held as final fields. It also keeps the
 * Offers and Products values marked @Bindable. The setters are abstract, so the subclass decides
 * how a new value marks the binding for refresh, and the getters return the last value stored.
 * Every inflate and bind overload ends in ViewDataBinding's inflateInternal or bind for this
 * layout, using DataBindingUtil's default component when none is given.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.Offers;
import garlarex.com.pos_print.api.model.Products;

public abstract class ContentOfferAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView atvProduct;

  @NonNull
  public final EditText etOfferName;

  @NonNull
  public final EditText etOfferValidity;

  @NonNull
  public final ImageButton ibtnChange;

  @NonNull
  public final CircleImageView ivOffer;

  /**
   * Written by the subclass's setOffer and read back by getOffer and by the subclass during a
   * rebind.
   */
  @Bindable
  protected Offers mOffer;

  /**
   * Written by setProduct in the subclass. Only its product name is shown on screen.
   */
  @Bindable
  protected Products mProduct;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The
   * views are assigned once here and cannot be reassigned.
   */
  protected ContentOfferAddUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView atvProduct, EditText etOfferName, EditText etOfferValidity,
      ImageButton ibtnChange, CircleImageView ivOffer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atvProduct = atvProduct;
    this.etOfferName = etOfferName;
    this.etOfferValidity = etOfferValidity;
    this.ibtnChange = ibtnChange;
    this.ivOffer = ivOffer;
  }

  public abstract void setOffer(@Nullable Offers Offer);

  @Nullable
  public Offers getOffer() {
    return mOffer;
  }

  public abstract void setProduct(@Nullable Products Product);

  @Nullable
  public Products getProduct() {
    return mProduct;
  }

  @NonNull
  public static ContentOfferAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Delegates with the component DataBindingUtil currently holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentOfferAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Here root may be null, unlike in the overload above that declares it @NonNull.
    return ViewDataBinding.<ContentOfferAddUpdateBinding>inflateInternal(inflater, R.layout.content_offer_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ContentOfferAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentOfferAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentOfferAddUpdateBinding>inflateInternal(inflater, R.layout.content_offer_add_update, null, false, component);
  }

  /**
   * Binds to a view tree that already exists instead of inflating one. The view must be the root
   * of this layout.
   */
  public static ContentOfferAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentOfferAddUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on this layout id resolving to a subclass of this binding.
    return (ContentOfferAddUpdateBinding)bind(component, view, R.layout.content_offer_add_update);
  }
}
