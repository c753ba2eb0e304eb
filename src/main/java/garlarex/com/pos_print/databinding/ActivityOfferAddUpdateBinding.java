/*
 * Forms the abstract data binding base for the offer add/update screen. It exposes the submit
 * button and two bindable values, a Products and an Offers. The setters are abstract, so a
 * concrete subclass decides how new values reach the views. The getters return whatever that
 * subclass last stored in the protected fields. The inflate and bind factories all use the
 * activity_offer_add_update layout. The non-deprecated ones pass DataBindingUtil's default
 * component into the deprecated overloads, which take a component explicitly.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.Offers;
import garlarex.com.pos_print.api.model.Products;

public abstract class ActivityOfferAddUpdateBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabSubmit;

  /**
   * Returned by getProduct; only a subclass's setProduct assigns it, so it stays null until that
   * setter runs.
   */
  @Bindable
  protected Products mProduct;

  /**
   * Returned by getOffer and assigned only by a subclass's setOffer, so it is null before that
   * setter runs.
   */
  @Bindable
  protected Offers mOffer;

  protected ActivityOfferAddUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabSubmit) {
    // _localFieldCount is passed to ViewDataBinding as the number of observable local fields this
    // binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.fabSubmit = fabSubmit;
  }

  public abstract void setProduct(@Nullable Products product);

  @Nullable
  public Products getProduct() {
    return mProduct;
  }

  public abstract void setOffer(@Nullable Offers offer);

  @Nullable
  public Offers getOffer() {
    return mOffer;
  }

  @NonNull
  public static ActivityOfferAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOfferAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the offer layout and returns the binding registered for it, cast to
    // this type.
    return ViewDataBinding.<ActivityOfferAddUpdateBinding>inflateInternal(inflater, R.layout.activity_offer_add_update, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOfferAddUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOfferAddUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // itself.
    return ViewDataBinding.<ActivityOfferAddUpdateBinding>inflateInternal(inflater, R.layout.activity_offer_add_update, null, false, component);
  }

  public static ActivityOfferAddUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOfferAddUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class bind looks up the binding for the offer layout on an existing view. The
    // result is then cast, so a view from another layout fails here.
    return (ActivityOfferAddUpdateBinding)bind(component, view, R.layout.activity_offer_add_update);
  }
}
