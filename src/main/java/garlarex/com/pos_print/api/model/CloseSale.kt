/*
 * Carries one record of ids, three cash amounts, an active flag and three date strings, and lets
 * Android pass it between components as a Parcelable. writeToParcel flattens the fields in a fixed
 * order, and CREATOR rebuilds an instance through the Parcel constructor, which must read them
 * back in that same order.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

class CloseSale() : Parcelable {

    var close_sale_id: Int = 0
    var tuser_id: Int = 0
    var branch_id: Int = 0
    var user_id: Int = 0

    var cash_at_start: Double = 0.0
    var total_amount: Double = 0.0
    var cash_drawer_amount: Double = 0.0

    /**
     * New instances start with 1 here, while the ids and amounts start at 0.
     */
    var active: Int = 1
    var filter_date: String = ""
    var created_at: String = ""
    var updated_at: String = ""

    /**
     * Reads must match writeToParcel field by field in type and order; swapping any two shifts
     * every value read after them.
     */
    constructor(parcel: Parcel) : this() {
        close_sale_id = parcel.readInt()
        tuser_id = parcel.readInt()
        branch_id = parcel.readInt()
        user_id = parcel.readInt()

        cash_at_start = parcel.readDouble()
        total_amount = parcel.readDouble()
        cash_drawer_amount = parcel.readDouble()

        active = parcel.readInt()
        filter_date = parcel.readString().toString()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
    }

    companion object CREATOR : Parcelable.Creator<CloseSale> {
        override fun createFromParcel(parcel: Parcel): CloseSale {
            return CloseSale(parcel)
        }

        override fun newArray(size: Int): Array<CloseSale?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(close_sale_id)
        dest.writeInt(tuser_id)
        dest.writeInt(branch_id)
        dest.writeInt(user_id)

        dest.writeDouble(cash_at_start)
        dest.writeDouble(total_amount)
        dest.writeDouble(cash_drawer_amount)

        dest.writeInt(active)
        dest.writeString(filter_date.toString())
        dest.writeString(created_at.toString())
        dest.writeString(updated_at.toString())
    }

    override fun describeContents(): Int {
        return 0
    }


}
