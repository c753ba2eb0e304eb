/*
 * Holds report filter values (branch, user, partner, date range and type) together with per-item
 * figures and totals, and passes them between Android components as a Parcel. The Parcel
 * constructor and writeToParcel move 15 values in one order, which puts tuser_id and partner_id
 * ahead of the date strings, unlike the declarations. CREATOR rebuilds the object through that
 * constructor.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

class Reports() : Parcelable {

    var branch_id = 0
    var from_date = ""
    var to_date = ""
    var tuser_id = 0
    var partner_id = 0
    var report_type = ""

    var name = ""
    var price = 0.0
    var selling_price = 0.0

    var profit = 0.0
    /**
     * quantity is a Float, so it is parceled with writeFloat and readFloat, and changing its type
     * means changing both sides.
     */
    var quantity = 0f

    var total_discount=0.0
    var total_profit=0.0
    var total_sale =0.0
    var net_profit =0.0

    /**
     * Each read must match the type and position of the corresponding write in writeToParcel, or
     * every later field is read from the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        branch_id = parcel.readInt()
        tuser_id = parcel.readInt()
        partner_id = parcel.readInt()
        from_date = parcel.readString().toString()
        to_date = parcel.readString().toString()
        report_type = parcel.readString().toString()
        name = parcel.readString().toString()
        price = parcel.readDouble()
        selling_price = parcel.readDouble()
        profit = parcel.readDouble()
        quantity = parcel.readFloat()
        total_discount = parcel.readDouble()
        total_profit = parcel.readDouble()
        total_sale = parcel.readDouble()
        net_profit = parcel.readDouble()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(branch_id)
        parcel.writeInt(tuser_id)
        parcel.writeInt(partner_id)
        parcel.writeString(from_date)
        parcel.writeString(to_date)
        parcel.writeString(report_type)
        parcel.writeString(name)
        parcel.writeDouble(price)
        parcel.writeDouble(selling_price)
        parcel.writeDouble(profit)
        parcel.writeFloat(quantity)
        parcel.writeDouble(total_discount)
        parcel.writeDouble(total_profit)
        parcel.writeDouble(total_sale)
        parcel.writeDouble(net_profit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Reports> {
        override fun createFromParcel(parcel: Parcel): Reports {
            return Reports(parcel)
        }

        override fun newArray(size: Int): Array<Reports?> {
            return arrayOfNulls(size)
        }
    }
}
