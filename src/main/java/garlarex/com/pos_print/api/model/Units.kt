/*
 * Holds one unit record and passes it between Android components as a Parcelable, with toString
 * giving unit_name. writeToParcel and the parcel constructor must keep the same field order: an
 * int, two strings, an int and two strings.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

class Units():Parcelable{
    var unit_id:Int = 0
    var unit_name: String = ""
    var description: String = ""
    var active: Int = 0
    var created_at: String = ""
    var updated_at: String = ""

    /**
     * Values are read back by position. Adding a field means inserting its read and its write at
     * the same position in both methods.
     */
    constructor(parcel: Parcel) : this() {
        unit_id = parcel.readInt()
        unit_name = parcel.readString().toString()
        description = parcel.readString().toString()
        active = parcel.readInt()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(unit_id)
        parcel.writeString(unit_name)
        parcel.writeString(description)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return unit_name
    }

    companion object CREATOR : Parcelable.Creator<Units> {
        override fun createFromParcel(parcel: Parcel): Units {
            return Units(parcel)
        }

        override fun newArray(size: Int): Array<Units?> {
            return arrayOfNulls(size)
        }
    }
}
