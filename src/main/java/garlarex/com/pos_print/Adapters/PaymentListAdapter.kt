/*
 * Lists the payments entered for a sale. Each row shows the payment type, the amount in the user's
 * currency format and, for some types, a reference line. The currency format comes from user
 * settings, read once from SessionUtil when the adapter is built. A long press on a row and a tap
 * on its remove button both pass the row's PaymentDetails to a PaymentListListener. The adapter
 * never changes its own list.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tamil.basicutils.utils.FormatUtils

import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.PaymentDetails
import garlarex.com.pos_print.api.model.Settings

class PaymentListAdapter(
    var context: Context,
    var listener: PaymentListListener,
    var paymentDetails: List<PaymentDetails>
) :
    RecyclerView.Adapter<PaymentListAdapter.PaymentViewHolder>() {
    /**
     * Rows are drawn from this list. It starts as the same list as paymentDetails, and nothing in
     * this adapter reassigns it.
     */
    var paymentDetailsFiltered = paymentDetails;

    /**
     * Settings are read once, at construction. The !! throws if no user settings are stored, so
     * the session must hold them before this adapter is created.
     */
    var settings: Settings = SessionUtil().getUserSetting(context)!!;
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaymentListAdapter.PaymentViewHolder {
        val paymentView =
            LayoutInflater.from(context).inflate(R.layout.listrow_payment, parent, false)

        return PaymentViewHolder(paymentView).apply {
            paymentView.tag = this
        }


    }

    override fun getItemCount(): Int = paymentDetailsFiltered.size

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        holder.bindItems(context, listener, position);
    }

    inner class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(context: Context, listener: PaymentListListener, position: Int) {

            var paymentDetail = paymentDetailsFiltered[position];
            val tvPaymentType = itemView.findViewById<TextView>(R.id.tvPaymentType)
            val tvNumber = itemView.findViewById<TextView>(R.id.tvNumber)
            val tvAmount = itemView.findViewById<TextView>(R.id.tvAmount)
            val ibtnRemove = itemView.findViewById<ImageButton>(R.id.ibtnRemove)


            tvPaymentType.text = FormatUtils.getInstance().convertCapsFirstLetter(paymentDetail.payment_type)
            tvAmount.text =
                FormatUtils.getInstance().getCurrencyFormat(settings.currency_format)
                    .format(paymentDetail.payment_amount)

            // A recycled row may have had the number hidden by an earlier bind
            tvNumber.visibility = View.VISIBLE
            // Only card, cheque, coupon and wallet payments get a reference line. The type match
            // is exact and case-sensitive, so "Card" falls through and the line is hidden. A card
            // shows a masked prefix before card_number; for example, "1234" becomes "XXXX XXXX
            // XXXX 1234". Coupons and wallets show the capitalised name, a hyphen and the
            // reference.
            if (paymentDetail!!.payment_type == "card") {
                tvNumber.text = "XXXX XXXX XXXX " + paymentDetail.card_number
            } else if (paymentDetail!!.payment_type == "cheque") {
                tvNumber.text = context.resources.getString(R.string.cheque_number) + ": " + paymentDetail.cheque_number
            } else if (paymentDetail!!.payment_type == "coupon") {
                tvNumber.text = FormatUtils.getInstance().convertCapsFirstLetter(paymentDetail.coupon_name) + "-" + paymentDetail.coupon_number
            } else if (paymentDetail!!.payment_type == "wallet") {
                tvNumber.text = FormatUtils.getInstance().convertCapsFirstLetter(paymentDetail.wallet_name) + "-" + paymentDetail.wallet_ref_id
            } else {
                tvNumber.visibility = View.GONE
            }


            // Returning true marks the long press as consumed.
            itemView.setOnLongClickListener {
                listener.onPaymentSelected(paymentDetail);
                true
            }

            // Both listeners capture this bind's paymentDetail, so rebinding a recycled row points
            // them at the new payment.
            ibtnRemove.setOnClickListener {
                listener.onPaymentRemove(paymentDetail);
            }
        }

    }

    interface PaymentListListener {

        fun onPaymentSelected(paymentDetail: PaymentDetails);
        fun onPaymentRemove(paymentDetail: PaymentDetails);

    }


}
