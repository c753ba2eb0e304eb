/*
 * Holds an expense category with its id, name, description, active flag and timestamps, and passes
 * it between Android components as a Parcelable. Fields are read from the parcel in the same order
 * writeToParcel writes them.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

class ExpenseCat() : Parcelable  {
    var expense_cat_id : Int =0
    var expense_cat_name : String =""
    var expense_cat_desc : String =""
    var active : Int =0
    var created_at : String =""
    var updated_at : String=""

    constructor(parcel: Parcel) : this() {
        expense_cat_id = parcel.readInt()
        // Because of the string template, a null string in the parcel becomes the text "null"
        // here.
        expense_cat_name = "${parcel.readString()}"
        expense_cat_desc = "${parcel.readString()}"
        active = parcel.readInt()
        created_at = "${parcel.readString()}"
        updated_at = "${parcel.readString()}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(expense_cat_id)
        parcel.writeString(expense_cat_name)
        parcel.writeString(expense_cat_desc)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    /**
     * Returns the category name alone, so anything that renders items through toString shows just
     * the name.
     */
    override fun toString(): String {
        return expense_cat_name
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExpenseCat> {
        override fun createFromParcel(parcel: Parcel): ExpenseCat {
            return ExpenseCat(parcel)
        }

        override fun newArray(size: Int): Array<ExpenseCat?> {
            return arrayOfNulls(size)
        }
    }
}
