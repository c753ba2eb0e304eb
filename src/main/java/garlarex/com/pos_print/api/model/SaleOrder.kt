/*
 * Holds one sale order, with its totals, statuses, dates and nested customer, payment, item and
 * tax data, and lets Android pass it between components as a Parcelable. writeToParcel writes
 * every field in a fixed sequence, and the Parcel constructor reads them back in that same
 * sequence, so the two lists must always change together. CREATOR rebuilds an order from a parcel
 * through that constructor. The no-arg constructor leaves the declared defaults in place.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

class SaleOrder() : Parcelable {
    

    var order_id: Int = 0
    var tuser_id: Int = 0
    var receipt_id: String = ""
    var table_id:Int = 0
    var gross_amount: Double = 0.0
    var discount_amount: Double = 0.0
    var discount_value:Double = 0.0
    var discount_type:String = ""
    var tax_id: Int = 0
    var tax_amount:  Double = 0.0
    var net_amount:  Double = 0.0
    var round_off: Double = 0.0
    var discount_id:Int = 0
    var offer_id:Int = 0
    var payment_id: Int = 0
    /**
     * These defaults apply only to orders made with the no-arg constructor; the Parcel constructor
     * overwrites every field with the value read from the parcel.
     */
    var payment_status:String = "unpaid"
    var order_status:String = "pending"
    var delivery_status:String = "pending"
    var delivery_person: Int = 0
    var order_type: String = ""
    var customer_id: Int = 0
    var user_id: Int = 0
    var branch_id: Int = 0
    var sync_status:  Int = 0
    var active: Int = 0
    var created_at: String = ""
    var updated_at: String = ""
    var from_date: String = ""
    var to_date: String = ""
    var customer_details: CustomerDetails? = null
    var payment_details: List<PaymentDetails>? = null
    var sale_order_items: List<SaleOrderItems>? = null
    var tax_details: ArrayList<HashMap<String,String>>? = null
    var receipt_mail_id: String = ""
    var filter_date: String = ""

    /**
     * Reads values strictly in the sequence writeToParcel wrote them. A Parcel stores no field
     * names, so reading one value out of place misreads every value after it.
     */
    constructor(parcel: Parcel) : this() {
        order_id = parcel.readInt()
        tuser_id = parcel.readInt()
        // Every String field is non-null, so writeToParcel never writes a null string; toString
        // only turns readString's nullable result into a String.
        receipt_id = parcel.readString().toString()
        table_id = parcel.readInt()
        gross_amount = parcel.readDouble()
        discount_amount = parcel.readDouble()
        discount_value = parcel.readDouble()
        discount_type = parcel.readString().toString()
        tax_id = parcel.readInt()
        tax_amount = parcel.readDouble()
        net_amount = parcel.readDouble()
        round_off = parcel.readDouble()
        discount_id = parcel.readInt()
        offer_id = parcel.readInt()
        payment_id = parcel.readInt()
        payment_status = parcel.readString().toString()
        order_status = parcel.readString().toString()
        // delivery_person is read before delivery_status, unlike the declaration order, because
        // writeToParcel writes them in that sequence.
        delivery_person = parcel.readInt()
        delivery_status = parcel.readString().toString()
        order_type = parcel.readString().toString()
        customer_id = parcel.readInt()
        user_id = parcel.readInt()
        branch_id = parcel.readInt()
        sync_status = parcel.readInt()
        active = parcel.readInt()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
        from_date = parcel.readString().toString()
        to_date = parcel.readString().toString()
        // filter_date is read here, before the nested objects, even though it is declared last,
        // because that is where writeToParcel puts it.
        filter_date = parcel.readString().toString()
        // Returns null when customer_details was written as null.
        customer_details = parcel.readParcelable(CustomerDetails::class.java.classLoader)
        // readList fills this new list in place. A list written as null comes back as an empty
        // list, not as null.
        payment_details = arrayListOf<PaymentDetails>().apply {
            parcel.readList(this as List<*>, PaymentDetails::class.java.classLoader)
        }
        sale_order_items = arrayListOf<SaleOrderItems>().apply {
            parcel.readList(this as List<*>, SaleOrderItems::class.java.classLoader)
        }
        tax_details = arrayListOf<HashMap<String,String>>().apply {
            parcel.readList(this as List<*>, HashMap<String,String>()::class.java.classLoader)
        }
        receipt_mail_id = parcel.readString().toString()
    }

    /**
     * Writes in the same sequence the Parcel constructor reads. flags is passed on only to the
     * nested customer_details.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order_id)
        parcel.writeInt(tuser_id)
        parcel.writeString(receipt_id)
        parcel.writeInt(table_id)
        parcel.writeDouble(gross_amount)
        parcel.writeDouble(discount_amount)
        parcel.writeDouble(discount_value)
        parcel.writeString(discount_type)
        parcel.writeInt(tax_id)
        parcel.writeDouble(tax_amount)
        parcel.writeDouble(net_amount)
        parcel.writeDouble(round_off)
        parcel.writeInt(discount_id)
        parcel.writeInt(offer_id)
        parcel.writeInt(payment_id)
        parcel.writeString(payment_status)
        parcel.writeString(order_status)
        parcel.writeInt(delivery_person)
        parcel.writeString(delivery_status)
        parcel.writeString(order_type)
        parcel.writeInt(customer_id)
        parcel.writeInt(user_id)
        parcel.writeInt(branch_id)
        parcel.writeInt(sync_status)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
        parcel.writeString(from_date)
        parcel.writeString(to_date)
        parcel.writeString(filter_date)
        parcel.writeParcelable(customer_details, flags)
        parcel.writeList(payment_details)
        // Each SaleOrderItems element is written through its own Parcelable writeToParcel.
        parcel.writeList(sale_order_items)
        parcel.writeList(tax_details)
        parcel.writeString(receipt_mail_id)
    }

    /**
     * 0 means the contents carry no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android can find it as the class's static CREATOR
     * field when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SaleOrder> {
        override fun createFromParcel(parcel: Parcel): SaleOrder {
            return SaleOrder(parcel)
        }

        /**
         * Gives the framework a null-filled array of the requested size to fill.
         */
        override fun newArray(size: Int): Array<SaleOrder?> {
            return arrayOfNulls(size)
        }
    }

}
