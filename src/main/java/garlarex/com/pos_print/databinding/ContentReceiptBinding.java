/*
 * Gives typed, non-null access to the seventeen views of the content_receipt layout, so callers
 * can fill a receipt screen without their own lookups. Both inflate overloads end in bind. bind
 * finds each required view under the root by id and builds the binding only when every one is
 * present; otherwise it throws, naming the first missing id. The root view must be a LinearLayout
 * because bind casts it.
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

public final class ContentReceiptBinding implements ViewBinding {
 /**
  * Kept private and reached through getRoot; every public field below was found by searching from
  * this view.
  */
 @NonNull
 private final LinearLayout rootView;

 @NonNull
 public final ImageView ivReceiptLogo;

 /**
  * The three LinearLayout fields are containers that bind only checks for existence, so anything
  * placed inside them is left to the caller.
  */
 @NonNull
 public final LinearLayout llayItems;

 @NonNull
 public final LinearLayout llayPaymentList;

 @NonNull
 public final LinearLayout llayTaxList;

 @NonNull
 public final ScrollView svReceipt;

 @NonNull
 public final TextView tvBalance;

 @NonNull
 public final TextView tvCashier;

 @NonNull
 public final TextView tvDate;

 @NonNull
 public final TextView tvDiscount;

 @NonNull
 public final TextView tvGrossAmount;

 @NonNull
 public final TextView tvHeader;

 @NonNull
 public final TextView tvNetAmount;

 @NonNull
 public final TextView tvReceipt;

 @NonNull
 public final TextView tvRoundOff;

 @NonNull
 public final TextView tvShopName;

 @NonNull
 public final TextView tvTender;

 @NonNull
 public final TextView tvTotalQty;

 /**
  * Private so bind is the only way to build one, which keeps every field non-null: bind passes a
  * view only after its null check.
  */
 private ContentReceiptBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivReceiptLogo,
     @NonNull LinearLayout llayItems, @NonNull LinearLayout llayPaymentList,
     @NonNull LinearLayout llayTaxList, @NonNull ScrollView svReceipt, @NonNull TextView tvBalance,
     @NonNull TextView tvCashier, @NonNull TextView tvDate, @NonNull TextView tvDiscount,
     @NonNull TextView tvGrossAmount, @NonNull TextView tvHeader, @NonNull TextView tvNetAmount,
     @NonNull TextView tvReceipt, @NonNull TextView tvRoundOff, @NonNull TextView tvShopName,
     @NonNull TextView tvTender, @NonNull TextView tvTotalQty) {
   this.rootView = rootView;
   this.ivReceiptLogo = ivReceiptLogo;
   this.llayItems = llayItems;
   this.llayPaymentList = llayPaymentList;
   this.llayTaxList = llayTaxList;
   this.svReceipt = svReceipt;
   this.tvBalance = tvBalance;
   this.tvCashier = tvCashier;
   this.tvDate = tvDate;
   this.tvDiscount = tvDiscount;
   this.tvGrossAmount = tvGrossAmount;
   this.tvHeader = tvHeader;
   this.tvNetAmount = tvNetAmount;
   this.tvReceipt = tvReceipt;
   this.tvRoundOff = tvRoundOff;
   this.tvShopName = tvShopName;
   this.tvTender = tvTender;
   this.tvTotalQty = tvTotalQty;
 }

 @Override
 @NonNull
 public LinearLayout getRoot() {
   // The same LinearLayout that bind received, for the caller to set as content or add to a
   // parent.
   return rootView;
 }

 @NonNull
 public static ContentReceiptBinding inflate(@NonNull LayoutInflater inflater) {
   // Inflates with no parent, so the layout root gets no layout params from a container until it
   // is added somewhere.
   return inflate(inflater, null, false);
 }

 @NonNull
 public static ContentReceiptBinding inflate(@NonNull LayoutInflater inflater,
     @Nullable ViewGroup parent, boolean attachToRoot) {
   // Passes the parent but always false for attaching, so the parent only supplies layout params.
   // Attaching is done by hand below so that bind still receives the inflated root, not the parent
   // that inflate would return when attaching.
   View root = inflater.inflate(R.layout.content_receipt, parent, false);
   if (attachToRoot) {
     // A true attachToRoot needs a non-null parent, because parent is dereferenced here.
     parent.addView(root);
   }
   return bind(root);
 }

 @NonNull
 public static ContentReceiptBinding bind(@NonNull View rootView) {
   // The first missing view leaves the block with its id kept for the error message.
   int id;
   missingId: {
     // Ids are checked in this order, so when several are missing the message names the earliest
     // one; with both tvDate and tvTotalQty absent, for example, it reports tvDate.
     id = R.id.ivReceiptLogo;
     ImageView ivReceiptLogo = rootView.findViewById(id);
     if (ivReceiptLogo == null) {
       break missingId;
     }

     id = R.id.llayItems;
     LinearLayout llayItems = rootView.findViewById(id);
     if (llayItems == null) {
       break missingId;
     }

     id = R.id.llayPaymentList;
     LinearLayout llayPaymentList = rootView.findViewById(id);
     if (llayPaymentList == null) {
       break missingId;
     }

     id = R.id.llayTaxList;
     LinearLayout llayTaxList = rootView.findViewById(id);
     if (llayTaxList == null) {
       break missingId;
     }

     id = R.id.svReceipt;
     ScrollView svReceipt = rootView.findViewById(id);
     if (svReceipt == null) {
       break missingId;
     }

     id = R.id.tvBalance;
     TextView tvBalance = rootView.findViewById(id);
     if (tvBalance == null) {
       break missingId;
     }

     id = R.id.tvCashier;
     TextView tvCashier = rootView.findViewById(id);
     if (tvCashier == null) {
       break missingId;
     }

     id = R.id.tvDate;
     TextView tvDate = rootView.findViewById(id);
     if (tvDate == null) {
       break missingId;
     }

     id = R.id.tvDiscount;
     TextView tvDiscount = rootView.findViewById(id);
     if (tvDiscount == null) {
       break missingId;
     }

     id = R.id.tvGrossAmount;
     TextView tvGrossAmount = rootView.findViewById(id);
     if (tvGrossAmount == null) {
       break missingId;
     }

     id = R.id.tvHeader;
     TextView tvHeader = rootView.findViewById(id);
     if (tvHeader == null) {
       break missingId;
     }

     id = R.id.tvNetAmount;
     TextView tvNetAmount = rootView.findViewById(id);
     if (tvNetAmount == null) {
       break missingId;
     }

     id = R.id.tvReceipt;
     TextView tvReceipt = rootView.findViewById(id);
     if (tvReceipt == null) {
       break missingId;
     }

     id = R.id.tvRoundOff;
     TextView tvRoundOff = rootView.findViewById(id);
     if (tvRoundOff == null) {
       break missingId;
     }

     id = R.id.tvShopName;
     TextView tvShopName = rootView.findViewById(id);
     if (tvShopName == null) {
       break missingId;
     }

     id = R.id.tvTender;
     TextView tvTender = rootView.findViewById(id);
     if (tvTender == null) {
       break missingId;
     }

     id = R.id.tvTotalQty;
     TextView tvTotalQty = rootView.findViewById(id);
     if (tvTotalQty == null) {
       break missingId;
     }

     // The cast needs the root itself to be a LinearLayout; any other root type throws
     // ClassCastException here even though every id was found.
     return new ContentReceiptBinding((LinearLayout) rootView, ivReceiptLogo, llayItems,
         llayPaymentList, llayTaxList, svReceipt, tvBalance, tvCashier, tvDate, tvDiscount,
         tvGrossAmount, tvHeader, tvNetAmount, tvReceipt, tvRoundOff, tvShopName, tvTender,
         tvTotalQty);
   }
   // Turns the numeric id into its full package:type/entry resource name, so the message names the
   // view instead of a bare integer.
   String missingId = rootView.getResources().getResourceName(id);
   // Reported as a NullPointerException that carries the missing id's name.
   throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
