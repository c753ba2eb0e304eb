/*
 * Holds one subcategory record as mutable fields, moves it through Android Parcels, and lets text
 * inputs update its two name fields. The Parcel constructor and writeToParcel must visit the
 * fields in the same order, because values are read back by position. CREATOR gives the framework
 * that constructor, and toString yields cat_name for display.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable
import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class SubCategory() : Parcelable {
    var scat_id = 0
    var tuser_id = 0
    var cat_id = 0
    var cat_name = ""
    var other_ln_name = ""
    var cat_image = ""
    var cat_image_local = ""
    var gst_id = 0
    var tax_id = 0
    var price_include = 1
    var active = 0
    var created_at= ""
    var updated_at= ""

    /**
     * Reads the fields in the exact order writeToParcel writes them. Strings pass through a
     * template, so a null comes back as the text "null" instead of null.
     */
    constructor(parcel: Parcel) : this() {
        scat_id = parcel.readInt()
        tuser_id = parcel.readInt()
        cat_id = parcel.readInt()
        cat_name = "${parcel.readString()}"
        other_ln_name = "${parcel.readString()}"
        cat_image = "${parcel.readString()}"
        cat_image_local = "${parcel.readString()}"
        gst_id = parcel.readInt()
        tax_id = parcel.readInt()
        price_include = parcel.readInt()
        active = parcel.readInt()
        created_at = "${parcel.readString()}"
        updated_at = "${parcel.readString()}"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Code that renders an object through toString, such as a default ArrayAdapter, shows the
     * subcategory by cat_name.
     */
    override fun toString(): String {
        return cat_name
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(scat_id)
        parcel.writeInt(tuser_id)
        parcel.writeInt(cat_id)
        parcel.writeString(cat_name)
        parcel.writeString(other_ln_name)
        parcel.writeString(cat_image)
        parcel.writeString(cat_image_local)
        parcel.writeInt(gst_id)
        parcel.writeInt(tax_id)
        parcel.writeInt(price_include)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)

    }

    /**
     * The companion's name provides the static CREATOR field that Android needs to rebuild
     * instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<SubCategory> {
        override fun createFromParcel(parcel: Parcel): SubCategory {
            return SubCategory(parcel)
        }

        override fun newArray(size: Int): Array<SubCategory?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Copies the text unchanged, with no trimming or checks, so clearing the input leaves cat_name
     * empty.
     */
    var onCatNameChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            cat_name = s
        }

    }
    var onOtherLnNameChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            other_ln_name = s
        }

    }

}
