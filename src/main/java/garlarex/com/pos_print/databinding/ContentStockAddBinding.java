/*
 * Abstract base for the stock add layout that exposes its four auto-complete fields and two edit
 * texts as public final references. It has no bindable variables. Its static inflate and bind
 * methods pass the layout resource to ViewDataBinding, which supplies the concrete binding. The
 * overloads without a component argument use DataBindingUtil's default component.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import garlarex.com.pos_print.R;

public abstract class ContentStockAddBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView atvProduct;

  @NonNull
  public final AutoCompleteTextView atvSupplier;

  @NonNull
  public final AutoCompleteTextView atvTransactionType;

  @NonNull
  public final AutoCompleteTextView atvUnit;

  @NonNull
  public final EditText etQuantity;

  @NonNull
  public final EditText etRecordLevel;

  /**
   * Called only by the subclass, which passes the views it has already found; the superclass
   * tracks the local field count.
   */
  protected ContentStockAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView atvProduct, AutoCompleteTextView atvSupplier,
      AutoCompleteTextView atvTransactionType, AutoCompleteTextView atvUnit, EditText etQuantity,
      EditText etRecordLevel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atvProduct = atvProduct;
    this.atvSupplier = atvSupplier;
    this.atvTransactionType = atvTransactionType;
    this.atvUnit = atvUnit;
    this.etQuantity = etQuantity;
    this.etRecordLevel = etRecordLevel;
  }

  @NonNull
  public static ContentStockAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentStockAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.content_stock_add and returns the binding built for it;
    // attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<ContentStockAddBinding>inflateInternal(inflater, R.layout.content_stock_add, root, attachToRoot, component);
  }

  @NonNull
  public static ContentStockAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentStockAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add getRoot() to a hierarchy.
    return ViewDataBinding.<ContentStockAddBinding>inflateInternal(inflater, R.layout.content_stock_add, null, false, component);
  }

  public static ContentStockAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentStockAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from content_stock_add.
    return (ContentStockAddBinding)bind(component, view, R.layout.content_stock_add);
  }
}
