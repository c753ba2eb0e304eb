/*
 * Holds one expense entry, including weight and unit data, and moves it between Android components
 * as a Parcelable. Three text watchers copy user edits into the name, description and amount
 * fields, and a fourth feeds weight. The parcel constructor reads all twenty fields in exactly the
 * order writeToParcel writes them, so a field added to one must go at the same position in the
 * other.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class Expense() : Parcelable {
    var expense_id : Int = 0
    var tuser_id : Int = 0
    var branch_id : Int = 0
    var user_id : Int = 0
    var expense_name : String = ""
    var expense_desc : String = ""
    var expense_cat_id : Int = 0
    var amount : Double = 0.toDouble()
    var expense_type : String =""
    var expense_date : String =""
    var active : Int =0
    var created_at : String=""
    var updated_at : String=""
    var view_type : String=""
    var week_num : Int=0
    var from_date : String=""
    var to_date : String=""

    var weight : Double =0.0
    var unit_id  : Int = 0
    var unit_name : String = ""

    /**
     * Stores the text as given, so an emptied input clears expense_name to an empty string.
     */
    var onExpenseNameChanged=object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            expense_name=s.toString()
        }
    }
    var onExpenseDescChanged=object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            expense_desc=s.toString()
        }
    }
    /**
     * Blank or non-numeric text sets amount to 0.0. For example, "250" gives 250.0 and "2a" gives
     * 0.0, so a half-typed value is zeroed rather than rejected.
     */
    var onAmountChanged=object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            if (s != "")
                amount=s.toDoubleOrNull() ?: 0.0
            else
                amount=0.0
        }
    }

    /**
     * Same rule as amount: blank or non-numeric input gives 0.0.
     */
    var onWeightChanged=object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            if (s != "")
                weight=s.toDoubleOrNull() ?: 0.0
            else
                weight=0.0
        }
    }

    constructor(parcel: Parcel) : this() {
        expense_id = parcel.readInt()
        tuser_id = parcel.readInt()
        branch_id = parcel.readInt()
        user_id = parcel.readInt()
        // Because of the string template, a null string read from the parcel becomes the text
        // "null" instead of an empty string.
        expense_name = "${parcel.readString()}"
        expense_desc = "${parcel.readString()}"
        expense_cat_id = parcel.readInt()
        amount = parcel.readDouble()
        expense_type = "${parcel.readString()}"
        expense_date = "${parcel.readString()}"
        active = parcel.readInt()
        created_at = "${parcel.readString()}"
        updated_at = "${parcel.readString()}"
        view_type = "${parcel.readString()}"
        week_num = parcel.readInt()
        from_date = "${parcel.readString()}"
        to_date = "${parcel.readString()}"
        // weight, unit_id and unit_name come last in both the read and the write, after to_date.
        weight = parcel.readDouble()
        unit_id = parcel.readInt()
        unit_name = "${parcel.readString()}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(expense_id)
        parcel.writeInt(tuser_id)
        parcel.writeInt(branch_id)
        parcel.writeInt(user_id)
        parcel.writeString(expense_name)
        parcel.writeString(expense_desc)
        parcel.writeInt(expense_cat_id)
        parcel.writeDouble(amount)
        parcel.writeString(expense_type)
        parcel.writeString(expense_date)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
        parcel.writeString(view_type)
        parcel.writeInt(week_num)
        parcel.writeString(from_date)
        parcel.writeString(to_date)
        parcel.writeDouble(weight)
        parcel.writeInt(unit_id)
        parcel.writeString(unit_name)
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform can find it when rebuilding an Expense, or an Expense array,
     * from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Expense> {
        override fun createFromParcel(parcel: Parcel): Expense {
            return Expense(parcel)
        }

        override fun newArray(size: Int): Array<Expense?> {
            return arrayOfNulls(size)
        }
    }
}
