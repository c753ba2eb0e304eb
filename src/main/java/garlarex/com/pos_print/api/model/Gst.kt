/*
 * Holds a named tax entry with three float rates, sgst, cgst and igst, plus id, owner and
 * timestamp fields. It is passed between Android components as a Parcel: CREATOR builds instances
 * through the Parcel constructor, which reads fields in the order writeToParcel writes them.
 * Watcher fields copy edited text into the name and the three rates, and toString yields the name.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable
import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class Gst() : Parcelable {
    var gst_id: Int = 0
    var tuser_id: Int = 0
    var gst_name: String = ""
    var sgst: Float = 0.0f
    var cgst: Float = 0.0f
    var igst: Float = 0.0f
    var active: Int = 0
    var created_at: String = ""
    var updated_at: String = ""

    constructor(parcel: Parcel) : this() {
        gst_id = parcel.readInt()
        tuser_id = parcel.readInt()
        gst_name = parcel.readString().toString()
        sgst = parcel.readFloat()
        cgst = parcel.readFloat()
        igst = parcel.readFloat()
        active = parcel.readInt()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
    }

    override fun toString(): String = gst_name

    var onGstNameChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            this@Gst.gst_name = s.toString()
        }
    }

    /**
     * An empty field resets the rate to 0.0f; text that is not a number, like "." or "abc",
     * also sets it to 0.0f.
     */
    var onSgstChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            if (s.isNotEmpty()) {
                this@Gst.sgst = s.toFloatOrNull() ?: 0.0f
            } else {
                this@Gst.sgst = 0.0f
            }
        }
    }
    /**
     * Applies the same parsing rule as onSgstChanged to cgst; for example "2.5" sets 2.5f and ""
     * sets 0.0f.
     */
    var onCgstChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            if (s.isNotEmpty()) {
                this@Gst.cgst = s.toFloatOrNull() ?: 0.0f
            } else {
                this@Gst.cgst = 0.0f
            }
        }
    }
    /**
     * Applies the same rule to igst: toFloatOrNull maps "abc" to null, and the elvis operator
     * turns that into 0.0f.
     */
    var onIgstChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            if (s.isNotEmpty()) {
                this@Gst.igst = s.toFloatOrNull() ?: 0.0f
            } else {
                this@Gst.igst = 0.0f
            }
        }
    }

    /**
     * The rates are written as floats between the name and active, so the reader must call
     * readFloat three times at that same point.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(gst_id)
        parcel.writeInt(tuser_id)
        parcel.writeString(gst_name)
        parcel.writeFloat(sgst)
        parcel.writeFloat(cgst)
        parcel.writeFloat(igst)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Gst> {
        override fun createFromParcel(parcel: Parcel): Gst {
            return Gst(parcel)
        }

        override fun newArray(size: Int): Array<Gst?> {
            return arrayOfNulls(size)
        }
    }
}
