/*
 * Maps the twelve views of the content_receipt_exchange layout, including the from and to amount
 * and currency text views, to typed final fields. inflate builds the layout and hands its root to
 * bind. bind looks up every id under that root and constructs the binding only when none is
 * missing; otherwise it throws with the name of the first absent id. A binding therefore never
 * holds a null view, and its root must be a LinearLayout.
 */
package garlarex.com.pos_print.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import garlarex.com.pos_print.R;

public final class ContentReceiptExchangeBinding implements ViewBinding {
 /**
  * Exposed only through getRoot; the public fields are the views found by searching from it.
  */
 @NonNull
 private final LinearLayout rootView;

 @NonNull
 public final ImageView ivReceiptLogo;

 @NonNull
 public final ScrollView svReceipt;

 @NonNull
 public final TextView tvCashier;

 @NonNull
 public final TextView tvCustomerName;

 @NonNull
 public final TextView tvDate;

 @NonNull
 public final TextView tvFromAmount;

 @NonNull
 public final TextView tvFromCurrency;

 @NonNull
 public final TextView tvHeader;

 @NonNull
 public final TextView tvReceipt;

 @NonNull
 public final TextView tvShopName;

 @NonNull
 public final TextView tvToAmount;

 @NonNull
 public final TextView tvToCurrency;

 /**
  * Only bind calls this, after each argument has passed its null check.
  */
 private ContentReceiptExchangeBinding(@NonNull LinearLayout rootView,
     @NonNull ImageView ivReceiptLogo, @NonNull ScrollView svReceipt, @NonNull TextView tvCashier,
     @NonNull TextView tvCustomerName, @NonNull TextView tvDate, @NonNull TextView tvFromAmount,
     @NonNull TextView tvFromCurrency, @NonNull TextView tvHeader, @NonNull TextView tvReceipt,
     @NonNull TextView tvShopName, @NonNull TextView tvToAmount, @NonNull TextView tvToCurrency) {
   this.rootView = rootView;
   this.ivReceiptLogo = ivReceiptLogo;
   this.svReceipt = svReceipt;
   this.tvCashier = tvCashier;
   this.tvCustomerName = tvCustomerName;
   this.tvDate = tvDate;
   this.tvFromAmount = tvFromAmount;
   this.tvFromCurrency = tvFromCurrency;
   this.tvHeader = tvHeader;
   this.tvReceipt = tvReceipt;
   this.tvShopName = tvShopName;
   this.tvToAmount = tvToAmount;
   this.tvToCurrency = tvToCurrency;
 }

 @Override
 @NonNull
 public LinearLayout getRoot() {
   return rootView;
 }

 @NonNull
 public static ContentReceiptExchangeBinding inflate(@NonNull LayoutInflater inflater) {
   // Shorthand for inflating detached, with a null parent and no attaching.
   return inflate(inflater, null, false);
 }

 @NonNull
 public static ContentReceiptExchangeBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToRoot) {
   // Attaching is never left to the inflater, because with true it would return the parent and
   // bind would then search the parent instead of this layout. The parent here only shapes the
   // layout params.
   View root = inflater.inflate(R.layout.content_receipt_exchange, parent, false);
   if (attachToRoot) {
     // Requires parent to be non-null whenever attachToRoot is true.
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static ContentReceiptExchangeBinding bind(@NonNull View rootView) {
   // The first missing view leaves the block with its id kept for the error message.
   int id;
   missingId: {
     // The order of these lookups decides which id the exception reports when more than one view
     // is absent; with both missing, for example, ivReceiptLogo is named before tvToCurrency.
     id = R.id.ivReceiptLogo;
     ImageView ivReceiptLogo = rootView.findViewById(id);
     if (ivReceiptLogo == null) {
       break missingId;
     }

     id = R.id.svReceipt;
     ScrollView svReceipt = rootView.findViewById(id);
     if (svReceipt == null) {
       break missingId;
     }

     id = R.id.tvCashier;
     TextView tvCashier = rootView.findViewById(id);
     if (tvCashier == null) {
       break missingId;
     }

     id = R.id.tvCustomerName;
     TextView tvCustomerName = rootView.findViewById(id);
     if (tvCustomerName == null) {
       break missingId;
     }

     id = R.id.tvDate;
     TextView tvDate = rootView.findViewById(id);
     if (tvDate == null) {
       break missingId;
     }

     id = R.id.tvFromAmount;
     TextView tvFromAmount = rootView.findViewById(id);
     if (tvFromAmount == null) {
       break missingId;
     }

     id = R.id.tvFromCurrency;
     TextView tvFromCurrency = rootView.findViewById(id);
     if (tvFromCurrency == null) {
       break missingId;
     }

     id = R.id.tvHeader;
     TextView tvHeader = rootView.findViewById(id);
     if (tvHeader == null) {
       break missingId;
     }

     id = R.id.tvReceipt;
     TextView tvReceipt = rootView.findViewById(id);
     if (tvReceipt == null) {
       break missingId;
     }

     id = R.id.tvShopName;
     TextView tvShopName = rootView.findViewById(id);
     if (tvShopName == null) {
       break missingId;
     }

     id = R.id.tvToAmount;
     TextView tvToAmount = rootView.findViewById(id);
     if (tvToAmount == null) {
       break missingId;
     }

     id = R.id.tvToCurrency;
     TextView tvToCurrency = rootView.findViewById(id);
     if (tvToCurrency == null) {
       break missingId;
     }

     // Casting throws ClassCastException if the supplied root is not a LinearLayout, even when all
     // twelve ids were found.
     return new ContentReceiptExchangeBinding((LinearLayout) rootView, ivReceiptLogo, svReceipt,
         tvCashier, tvCustomerName, tvDate, tvFromAmount, tvFromCurrency, tvHeader, tvReceipt,
         tvShopName, tvToAmount, tvToCurrency);
   }
   // getResourceName gives the id's full package:type/entry name, so the message identifies the
   // view rather than a bare integer.
   String missingId = rootView.getResources().getResourceName(id);
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
