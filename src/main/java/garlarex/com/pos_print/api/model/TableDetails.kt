/*
 * Holds one table record and passes it between Android components as a Parcelable. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so adding, removing or
 * reordering a field means changing both together. Three SimpleTextWatcher objects copy edited
 * text into table_name, total_seats and filled_seats as the user types. toString returns
 * table_name, so anything that converts the object to a string shows the name.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class TableDetails():Parcelable{

    var table_id:Int = 0
    var tuser_id:Int = 0
    var table_name:String = ""
    var branch_id:Int = 0
    var floor_id:Int = 0
    var total_seats:Int=0
    var filled_seats:Int=0

    var active:Int = 0
    var created_at:String = ""
    var updated_at:String = ""

    /**
     * Reads ten values in the same order writeToParcel writes them. A Parcel has no field names,
     * so a mismatch in order or type shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        table_id = parcel.readInt()
        tuser_id = parcel.readInt()
        table_name = parcel.readString().toString()
        branch_id = parcel.readInt()
        floor_id = parcel.readInt()
        total_seats = parcel.readInt()
        filled_seats = parcel.readInt()
        active = parcel.readInt()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
    }

    override fun toString(): String {
        return table_name
    }

    var onTableNameChanged = object : SimpleTextWatcher(){
        override fun onTextChange(s: String) {
            table_name = s
        }
    }

    /**
     * Empty text sets total_seats to 0. Other text is expected to be a whole number in Int range;
     * for example, "8" sets it to 8.
     */
    var onTotalSeatsChanged = object : SimpleTextWatcher(){
        override fun onTextChange(s: String) {
            if (!s.equals("")) {
                total_seats = Integer.parseInt(s)
            } else {
                total_seats = 0
            }
        }
    }

    /**
     * Follows the same rule as onTotalSeatsChanged, but for filled_seats. Nothing here checks the
     * value against total_seats.
     */
    var onFilledSeatsChanged = object : SimpleTextWatcher(){
        override fun onTextChange(s: String) {
            if (!s.equals("")) {
                filled_seats = Integer.parseInt(s)
            } else {
                filled_seats = 0
            }
        }
    }



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(table_id)
        parcel.writeInt(tuser_id)
        parcel.writeString(table_name)
        parcel.writeInt(branch_id)
        parcel.writeInt(floor_id)
        parcel.writeInt(total_seats)
        parcel.writeInt(filled_seats)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion through the CREATOR name when it unparcels the object. newArray
     * only allocates null slots.
     */
    companion object CREATOR : Parcelable.Creator<TableDetails> {
        override fun createFromParcel(parcel: Parcel): TableDetails {
            return TableDetails(parcel)
        }

        override fun newArray(size: Int): Array<TableDetails?> {
            return arrayOfNulls(size)
        }
    }
}
