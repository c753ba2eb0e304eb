/*
 * Holds one payment record and packs it into an Android Parcel and back so it can be passed
 * between components. The parcel constructor must read fields in exactly the order writeToParcel
 * writes them. That order differs from the declaration order, since payment_amount comes right
 * after payment_type and active comes before the timestamps. Both methods must change together.
 * CREATOR is how Android rebuilds instances from a parcel.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

class PaymentDetails() : Parcelable {


    var payment_id = 0
    var tuser_id = 0
    var order_id = 0

    var payment_type = ""
    var comments = ""
    var card_number = ""
    var wallet_name  = ""
    var wallet_ref_id  = ""
    var coupon_name  = ""
    var coupon_number  = ""
    var cheque_number  = ""
    var cheque_date  = ""
    var created_at  = ""
    var updated_at  = ""
    var payment_amount  = 0.0
    var active  = 0

    /**
     * A Parcel stores no field names, only values in order, so one read out of place shifts every
     * later field.
     */
    constructor(parcel: Parcel) : this() {
        payment_id = parcel.readInt()
        tuser_id = parcel.readInt()
        order_id = parcel.readInt()

        // readString returns a nullable String, and toString turns a null into the text "null".
        // writeToParcel never writes null here, because every String field is non-null.
        payment_type = parcel.readString().toString()
        payment_amount = parcel.readDouble()
        comments = parcel.readString().toString()
        card_number = parcel.readString().toString()
        wallet_name = parcel.readString().toString()
        wallet_ref_id = parcel.readString().toString()
        coupon_name = parcel.readString().toString()
        coupon_number = parcel.readString().toString()
        cheque_number = parcel.readString().toString()
        cheque_date = parcel.readString().toString()
        // active is read between cheque_date and created_at to match the write order.
        active = parcel.readInt()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
    }



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(payment_id)
        parcel.writeInt(tuser_id)
        parcel.writeInt(order_id)

        parcel.writeString(payment_type)
        parcel.writeDouble(payment_amount)
        parcel.writeString(comments)
        parcel.writeString(card_number)
        parcel.writeString(wallet_name)
        parcel.writeString(wallet_ref_id)
        parcel.writeString(coupon_name)
        parcel.writeString(coupon_number)
        parcel.writeString(cheque_number)
        parcel.writeString(cheque_date)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0
    }

    /**
     * Android's Parcelable contract looks for a static CREATOR field, which this named companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<PaymentDetails> {
        override fun createFromParcel(parcel: Parcel): PaymentDetails {
            return PaymentDetails(parcel)
        }

        override fun newArray(size: Int): Array<PaymentDetails?> {
            return arrayOfNulls(size)
        }
    }
}
