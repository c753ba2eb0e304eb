/*
 * Holds one supplier record as mutable fields, passes it through Android Parcels, and lets text
 * inputs update its editable text fields. The Parcel constructor must read the fields in the order
 * writeToParcel writes them, since a parcel has no field names. CREATOR exposes that constructor
 * to the framework, and toString returns supplier_name for display.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable
import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class Supplier() : Parcelable {

    var supplier_id = 0
    var tuser_id = 0
    var supplier_name = ""
    var description = ""
    var address = "0"
    var phone = ""
    var active = 0
    var created_at= ""
    var updated_at= ""

    /**
     * Reads values positionally, mirroring writeToParcel. Any field added to one side must be
     * added at the same place on the other. A null string read here becomes the text "null".
     */
    constructor(parcel: Parcel) : this() {
        supplier_id = parcel.readInt()
        tuser_id = parcel.readInt()
        supplier_name = "${parcel.readString()}"
        description = "${parcel.readString()}"
        address = "${parcel.readString()}"
        phone = "${parcel.readString()}"
        active = parcel.readInt()
        created_at = "${parcel.readString()}"
        updated_at = "${parcel.readString()}"
    }

    override fun describeContents(): Int {
        return  0
    }

    /**
     * Lets list or spinner adapters that call toString show the supplier by name.
     */
    override fun toString(): String {
        return supplier_name
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(supplier_id)
        parcel.writeInt(tuser_id)
        parcel.writeString(supplier_name)
        parcel.writeString(description)
        parcel.writeString(address)
        parcel.writeString(phone)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    /**
     * The companion is named CREATOR so the class gets the static field Android uses to unparcel
     * it.
     */
    companion object CREATOR : Parcelable.Creator<Supplier> {
        override fun createFromParcel(parcel: Parcel): Supplier {
            return Supplier(parcel)
        }

        override fun newArray(size: Int): Array<Supplier?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This and the three watchers below copy the entered text into their fields as is, so empty
     * input stores an empty string.
     */
    var onSupplierNameChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            supplier_name = s
        }

    }
    var onDescriptionNameChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            description = s
        }

    }
    var onAddressNameChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            address = s
        }

    }
    var onPhoneNameChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            phone = s
        }

    }

}
