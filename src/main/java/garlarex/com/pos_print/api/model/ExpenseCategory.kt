/*
 * Holds an expense category with the same fields, parcel order and toString as ExpenseCat, and
 * passes it between Android components as a Parcelable. Its own CREATOR builds only
 * ExpenseCategory instances.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

class ExpenseCategory() : Parcelable {
    var expense_cat_id : Int =0
    var expense_cat_name : String =""
    var expense_cat_desc : String =""
    var active : Int =0
    var created_at : String =""
    var updated_at : String=""

    /**
     * Reads fields in the order writeToParcel writes them: id, name, description, active,
     * created_at, updated_at. A null string comes back as the text "null".
     */
    constructor(parcel: Parcel) : this() {
        expense_cat_id = parcel.readInt()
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

    override fun toString(): String {
        return expense_cat_name
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform can find it when unparceling an ExpenseCategory.
     */
    companion object CREATOR : Parcelable.Creator<ExpenseCategory> {
        override fun createFromParcel(parcel: Parcel): ExpenseCategory {
            return ExpenseCategory(parcel)
        }

        override fun newArray(size: Int): Array<ExpenseCategory?> {
            return arrayOfNulls(size)
        }
    }
}
