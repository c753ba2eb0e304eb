/*
 * Holds one offer record tied to a product_id, with two image strings, a validity string and
 * timestamps. It travels between Android components as a Parcel: CREATOR builds an instance with
 * the Parcel constructor, which reads the ten fields in the order writeToParcel writes them. Only
 * the name is updated from text input, through onOfferNameChanged.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable
import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class Offers() : Parcelable {
    var offer_id: Int = 0
    var tuser_id: Int = 0
    var product_id: Int = 0
    var offer_name: String = ""
    var offer_image: String = ""
    var offer_image_local: String = ""
    var offer_validity: String = ""
    var active: Int = 0
    var created_at: String = ""
    var updated_at: String = ""

    constructor(parcel: Parcel) : this() {
        offer_id = parcel.readInt()
        tuser_id = parcel.readInt()
        product_id = parcel.readInt()
        offer_name = parcel.readString().toString()
        offer_image = parcel.readString().toString()
        offer_image_local = parcel.readString().toString()
        offer_validity = parcel.readString().toString()
        active = parcel.readInt()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
    }

    /**
     * Overwrites offer_name with each string passed to onTextChange, including an empty one.
     */
    var onOfferNameChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            this@Offers.offer_name = s.toString()
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(offer_id)
        parcel.writeInt(tuser_id)
        parcel.writeInt(product_id)
        parcel.writeString(offer_name)
        parcel.writeString(offer_image)
        parcel.writeString(offer_image_local)
        parcel.writeString(offer_validity)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the class exposes the static CREATOR field that Android looks up to rebuild
     * Offers from a Parcel; newArray returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<Offers> {
        override fun createFromParcel(parcel: Parcel): Offers {
            return Offers(parcel)
        }

        override fun newArray(size: Int): Array<Offers?> {
            return arrayOfNulls(size)
        }
    }
}
