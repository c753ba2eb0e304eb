/*
 * Holds one tax record and passes it between Android components as a Parcelable. The parcel
 * constructor must read fields in the same order and with the same types that writeToParcel writes
 * them, including tax_percent as a Float. Two SimpleTextWatcher objects copy edited text into
 * tax_name and tax_percent as the user types. toString yields tax_name for display.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class Taxes():Parcelable{
    var tax_id:Int = 0
    var tuser_id:Int = 0
    var tax_name: String = ""
    var tax_percent:Float = 0f
    var active: Int = 0
    var created_at: String = ""
    var updated_at: String = ""

    /**
     * The order here mirrors writeToParcel: two ints, a string, a float, an int and two strings.
     * Changing one side without the other misreads every value after the change.
     */
    constructor(parcel: Parcel) : this() {
        tax_id = parcel.readInt()
        tuser_id = parcel.readInt()
        tax_name = parcel.readString().toString()
        tax_percent = parcel.readFloat()
        active = parcel.readInt()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
    }

    var onTaxNameChanged = object : SimpleTextWatcher(){
        override fun onTextChange(s: String) {
            tax_name = s.toString()
        }
    }

    /**
     * Empty text resets the percent to 0; partial or non-numeric input such as "." or "12a" also
     * sets it to 0 until the text parses as a number.
     */
    var onTaxPercentChanged = object : SimpleTextWatcher(){
        override fun onTextChange(s: String) {
            if (!s.equals("")) {
                tax_percent = s.toFloatOrNull() ?: 0f
            } else {
                tax_percent = 0f
            }
        }
    }

    override fun toString(): String {
        return tax_name
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tax_id)
        parcel.writeInt(tuser_id)
        parcel.writeString(tax_name)
        parcel.writeFloat(tax_percent)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Unparcelling finds this companion by the CREATOR name. createFromParcel delegates to the
     * parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<Taxes> {
        override fun createFromParcel(parcel: Parcel): Taxes {
            return Taxes(parcel)
        }

        override fun newArray(size: Int): Array<Taxes?> {
            return arrayOfNulls(size)
        }
    }
}
