/*
 * Holds one discount record and moves it between Android components as a Parcelable. Two text
 * watchers copy user edits straight into the name and value fields. The parcel constructor reads
 * fields in the same order writeToParcel writes them, so a field added to one must go at the same
 * position in the other.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class Discounts() : Parcelable {
    var discount_id : Int =0
    var tuser_id : Int =0
    var discount_name : String =""
    var discount_value : Double =0.0
    var discount_type : String =""
    var active : Int =0
    var created_at : String =""
    var updated_at : String =""

    var onDiscountNameChanged=object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            discount_name=s.toString()
        }
    }
    /**
     * Blank or non-numeric text sets discount_value to 0.0. For example, "12.5" gives 12.5 and
     * "12,5" gives 0.0.
     */
    var onDiscountValueChanged=object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            if (s != "")
                discount_value=s.toDoubleOrNull() ?: 0.0
            else
                discount_value=0.0
        }
    }

    /**
     * Returns only the name, so anything that shows the object through toString displays the
     * discount name.
     */
    override fun toString(): String {
        return discount_name
    }

    constructor(parcel: Parcel) : this() {
        discount_id = parcel.readInt()
        tuser_id = parcel.readInt()
        // Because of the string template, a null string read from the parcel becomes the text
        // "null", not an empty string.
        discount_name = "${parcel.readString()}"
        discount_value = parcel.readDouble()
        discount_type = "${parcel.readString()}"
        active = parcel.readInt()
        created_at = "${parcel.readString()}"
        updated_at = "${parcel.readString()}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(discount_id)
        parcel.writeInt(tuser_id)
        parcel.writeString(discount_name)
        parcel.writeDouble(discount_value)
        parcel.writeString(discount_type)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Discounts> {
        override fun createFromParcel(parcel: Parcel): Discounts {
            return Discounts(parcel)
        }

        override fun newArray(size: Int): Array<Discounts?> {
            return arrayOfNulls(size)
        }
    }
}
