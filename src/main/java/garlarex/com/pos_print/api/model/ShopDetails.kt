/*
 * Holds one shop's profile as mutable fields that text-entry watchers fill in and that Android's
 * Parcel mechanism copies between components. The Parcel constructor must read fields in the same
 * order that writeToParcel writes them. main_branch is not included in the parcel.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class ShopDetails() :  Parcelable{
    var shop_id = 0
    var tuser_id = 0
    var shop_name =""
    var logo =""
    var logo_local =""
    var tin_number =""
    var gst_number =""
    var license_number =""
    var created_at =""
    var updated_at =""
    var active = 0

    /**
     * The text form is the shop name alone, so two shops with the same name print the same.
     */
    override fun toString(): String = shop_name

    /**
     * This field has no initial value and is never parceled, so reading it on an object rebuilt by
     * CREATOR before assigning it throws UninitializedPropertyAccessException.
     */
    lateinit var main_branch: Branches


    /**
     * Each watcher below stores the latest text in its field without checks, so clearing the input
     * stores an empty string.
     */
    var onShopNameChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            shop_name = s.toString()
        }
    }
    var onTinNumberChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            tin_number = s.toString()
        }
    }
    var onGstNumberChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            gst_number = s.toString()
        }
    }
    var onLicenseNumberChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            license_number = s.toString()
        }
    }

    /**
     * Reads two ints, six strings, active, then two timestamps, matching writeToParcel exactly.
     * Any change of order shifts every later value. Kotlin's nullable toString turns a null string
     * into the text "null".
     */
    constructor(parcel: Parcel) : this() {
        shop_id = parcel.readInt()
        tuser_id = parcel.readInt()
        shop_name = parcel.readString().toString()
        logo = parcel.readString().toString()
        logo_local = parcel.readString().toString()
        tin_number = parcel.readString().toString()
        gst_number = parcel.readString().toString()
        license_number = parcel.readString().toString()
        active = parcel.readInt()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(shop_id)
        parcel.writeInt(tuser_id)
        parcel.writeString(shop_name)
        parcel.writeString(logo)
        parcel.writeString(logo_local)
        parcel.writeString(tin_number)
        parcel.writeString(gst_number)
        parcel.writeString(license_number)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ShopDetails> {
        override fun createFromParcel(parcel: Parcel): ShopDetails {
            return ShopDetails(parcel)
        }

        override fun newArray(size: Int): Array<ShopDetails?> {
            return arrayOfNulls(size)
        }
    }

}
