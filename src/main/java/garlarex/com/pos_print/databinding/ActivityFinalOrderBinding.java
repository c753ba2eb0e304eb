/*
 * Declares the data-binding holder for the activity_final_order layout, with typed final
 * references to its views and one bindable SaleOrder variable. The class is abstract. Its inflate
 * and bind methods delegate to ViewDataBinding.inflateInternal and ViewDataBinding.bind, which
 * create the concrete binding for this layout and fill the view fields through the protected
 * constructor. setSaleOrder is left to that subclass, while getSaleOrder returns whatever was last
 * stored. Overloads without a component argument pass DataBindingUtil.getDefaultComponent(), and
 * the overloads that take a component are deprecated.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.tamil.basicutils.widgets.ToggleSwitch;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.SaleOrder;

/**
 * Exposes twenty-five view fields, each assigned once in the constructor and never reassigned.
 */
public abstract class ActivityFinalOrderBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView atvCustomer;

  @NonNull
  public final AutoCompleteTextView atvDiscount;

  @NonNull
  public final AutoCompleteTextView atvTax;

  @NonNull
  public final TextInputLayout checkoutCustomer;

  @NonNull
  public final TextInputLayout checkoutDiscount;

  /**
   * Unlike the other two checkout fields, this one is a LinearLayout and not a TextInputLayout, so
   * it cannot be handled through the same type.
   */
  @NonNull
  public final LinearLayout checkoutTax;

  @NonNull
  public final CardView cvAddPayment;

  @NonNull
  public final EditText etRoundOff;

  @NonNull
  public final ImageButton ibtnAddCustomer;

  @NonNull
  public final ImageButton ibtnAddDiscount;

  @NonNull
  public final LinearLayout llay1;

  @NonNull
  public final LinearLayout llayDiscount;

  @NonNull
  public final LinearLayout llayGross;

  @NonNull
  public final LinearLayout llayNetAmount;

  @NonNull
  public final LinearLayout llayRoundOff;

  @NonNull
  public final LinearLayout llayTax;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View myView;

  @NonNull
  public final RecyclerView rcvPayment;

  @NonNull
  public final ToggleSwitch tgsSaleType;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvGross;

  @NonNull
  public final TextView tvNetAmount;

  @NonNull
  public final TextView tvRoundOff;

  @NonNull
  public final TextView tvSearchCustomerInfo;

  @NonNull
  public final TextView tvTax;

  @Bindable
  protected SaleOrder mSaleOrder;

  /**
   * _localFieldCount is passed through to ViewDataBinding, which sizes its tracking of observable
   * local fields from it. The remaining arguments are stored in declaration order, so a subclass
   * must pass the views in exactly this order.
   */
  protected ActivityFinalOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView atvCustomer, AutoCompleteTextView atvDiscount,
      AutoCompleteTextView atvTax, TextInputLayout checkoutCustomer,
      TextInputLayout checkoutDiscount, LinearLayout checkoutTax, CardView cvAddPayment,
      EditText etRoundOff, ImageButton ibtnAddCustomer, ImageButton ibtnAddDiscount,
      LinearLayout llay1, LinearLayout llayDiscount, LinearLayout llayGross,
      LinearLayout llayNetAmount, LinearLayout llayRoundOff, LinearLayout llayTax, View myView,
      RecyclerView rcvPayment, ToggleSwitch tgsSaleType, TextView tvDiscount, TextView tvGross,
      TextView tvNetAmount, TextView tvRoundOff, TextView tvSearchCustomerInfo, TextView tvTax) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atvCustomer = atvCustomer;
    this.atvDiscount = atvDiscount;
    this.atvTax = atvTax;
    this.checkoutCustomer = checkoutCustomer;
    this.checkoutDiscount = checkoutDiscount;
    this.checkoutTax = checkoutTax;
    this.cvAddPayment = cvAddPayment;
    this.etRoundOff = etRoundOff;
    this.ibtnAddCustomer = ibtnAddCustomer;
    this.ibtnAddDiscount = ibtnAddDiscount;
    this.llay1 = llay1;
    this.llayDiscount = llayDiscount;
    this.llayGross = llayGross;
    this.llayNetAmount = llayNetAmount;
    this.llayRoundOff = llayRoundOff;
    this.llayTax = llayTax;
    this.myView = myView;
    this.rcvPayment = rcvPayment;
    this.tgsSaleType = tgsSaleType;
    this.tvDiscount = tvDiscount;
    this.tvGross = tvGross;
    this.tvNetAmount = tvNetAmount;
    this.tvRoundOff = tvRoundOff;
    this.tvSearchCustomerInfo = tvSearchCustomerInfo;
    this.tvTax = tvTax;
  }

  /**
   * Abstract, so the concrete binding decides how a new value is recorded and whether it affects
   * the views.
   */
  public abstract void setSaleOrder(@Nullable SaleOrder saleOrder);

  /**
   * Returns null until a SaleOrder has been set.
   */
  @Nullable
  public SaleOrder getSaleOrder() {
    return mSaleOrder;
  }

  @NonNull
  public static ActivityFinalOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this gives the same result as the deprecated overload below
    // called with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFinalOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through DataBindingUtil and returns the binding made for
    // it. With attachToRoot set to true, the inflated views are added to root.
    return ViewDataBinding.<ActivityFinalOrderBinding>inflateInternal(inflater, R.layout.activity_final_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFinalOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFinalOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<ActivityFinalOrderBinding>inflateInternal(inflater, R.layout.activity_final_order, null, false, component);
  }

  @NonNull
  public static ActivityFinalOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFinalOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding for the given layout id. The cast assumes the view
    // was inflated from activity_final_order.
    return (ActivityFinalOrderBinding)bind(component, view, R.layout.activity_final_order);
  }
}
