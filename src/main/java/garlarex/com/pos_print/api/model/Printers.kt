/*
 * Holds one printer's settings and packs them into an Android Parcel and back, with CREATOR
 * rebuilding them.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

class Printers() : Parcelable {


    var printer_id = 0
    var name = ""
    var interfaces = ""
    var address = ""
    /**
     * Stays "9100" for a new instance until it is set or replaced by a parcel read.
     */
    var port = "9100"
    var size = ""
    var auto_print = 0

    /**
     * Reads the seven fields in the same order and types that writeToParcel writes. A new field
     * must go at the same place in both methods.
     */
    constructor(parcel: Parcel) : this() {
        printer_id = parcel.readInt()
        name = parcel.readString().toString()
        interfaces = parcel.readString().toString()
        address = parcel.readString().toString()
        port = parcel.readString().toString()
        size = parcel.readString().toString()
        auto_print = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(printer_id)
        parcel.writeString(name)
        parcel.writeString(interfaces)
        parcel.writeString(address)
        parcel.writeString(port)
        parcel.writeString(size)
        parcel.writeInt(auto_print)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Printers> {
        override fun createFromParcel(parcel: Parcel): Printers {
            return Printers(parcel)
        }

        /**
         * Returns an array of nulls, which the caller fills.
         */
        override fun newArray(size: Int): Array<Printers?> {
            return arrayOfNulls(size)
        }
    }
}
