/*
 * Holds one money exchange record, with from and to currency strings, amounts in and out, the
 * customer name and timestamps, and moves it between Android components as a Parcel. CREATOR calls
 * the Parcel constructor, which reads all twelve fields in the same order and with the same types
 * that writeToParcel writes them.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

class MoneyExchange() : Parcelable {

    var order_id = 0
    var tuser_id = 0
    var user_id = 0
    var from_currency = ""
    var to_currency = ""
    var in_amount = 0.0
    var out_amount = 0.0
    var customer_name = ""
    /**
     * Defaults to 1, unlike the zero defaults of the other numeric fields; a parceled copy keeps
     * whatever value was written.
     */
    var active = 1
    var created_at = ""
    var updated_at = ""
    var filter_date = ""

    constructor(parcel: Parcel) : this() {
        order_id = parcel.readInt()
        tuser_id = parcel.readInt()
        user_id = parcel.readInt()
        from_currency = parcel.readString().toString()
        to_currency = parcel.readString().toString()
        in_amount = parcel.readDouble()
        out_amount = parcel.readDouble()
        customer_name = parcel.readString().toString()
        active = parcel.readInt()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
        filter_date = parcel.readString().toString()
    }
    /**
     * in_amount and out_amount are written as doubles, so the reader must use readDouble at the
     * same positions, and filter_date comes last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order_id)
        parcel.writeInt(tuser_id)
        parcel.writeInt(user_id)
        parcel.writeString(from_currency)
        parcel.writeString(to_currency)
        parcel.writeDouble(in_amount)
        parcel.writeDouble(out_amount)
        parcel.writeString(customer_name)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
        parcel.writeString(filter_date)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<MoneyExchange> {
        override fun createFromParcel(parcel: Parcel): MoneyExchange {
            return MoneyExchange(parcel)
        }

        override fun newArray(size: Int): Array<MoneyExchange?> {
            return arrayOfNulls(size)
        }
    }
}
