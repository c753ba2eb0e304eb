/*
 * Holds one floor record as mutable fields that can be passed between Android components as a
 * Parcel and edited from text inputs. CREATOR builds instances through the Parcel constructor,
 * which reads fields in exactly the order writeToParcel writes them, so both must change together.
 * Two watcher fields copy edited text into floor_name and floor_no.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable
import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class FloorDetails() : Parcelable {
    var floor_id: Int = 0
    var tuser_id: Int = 0
    var floor_no: Int = 0
    var floor_name: String = ""
    var branch_id: Int = 0
    var active: Int = 0
    var created_at: String = ""
    var updated_at: String = ""

    constructor(parcel: Parcel) : this() {
        floor_id = parcel.readInt()
        tuser_id = parcel.readInt()
        floor_no = parcel.readInt()
        floor_name = parcel.readString().toString()
        branch_id = parcel.readInt()
        active = parcel.readInt()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
    }

    /**
     * Returns only the name, so anything that shows this object as text shows the floor name.
     */
    override fun toString(): String = floor_name
    var onFloorNameChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            this@FloorDetails.floor_name = s
        }
    }
    var onFloorNoChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            // Empty text resets floor_no to 0; otherwise the text is parsed as a whole number, so
            // "12" gives 12.
            if (s.isNotEmpty()) {
                this@FloorDetails.floor_no = s.toInt()
            } else {
                this@FloorDetails.floor_no = 0
            }
        }
    }

    /**
     * This field order is the wire format: the Parcel constructor must read the same types in the
     * same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(floor_id)
        parcel.writeInt(tuser_id)
        parcel.writeInt(floor_no)
        parcel.writeString(floor_name)
        parcel.writeInt(branch_id)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FloorDetails> {
        override fun createFromParcel(parcel: Parcel): FloorDetails {
            return FloorDetails(parcel)
        }

        override fun newArray(size: Int): Array<FloorDetails?> {
            return arrayOfNulls(size)
        }
    }
}
