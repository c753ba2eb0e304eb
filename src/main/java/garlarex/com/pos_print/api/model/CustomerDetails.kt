/*
 * Holds one customer's contact data, credit figures, active flag and timestamps, parcels them in a
 * fixed field order, and exposes text watchers that write edited text straight into this object's
 * fields. Each watcher captures this instance. A copy rebuilt from a Parcel gets its own new
 * watchers, since watchers are not parcelled. The mobile and credit watchers parse their text,
 * while the name, email and address watchers store it as given.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class CustomerDetails() : Parcelable {
    /**
     * Only customer_name is returned; the ids, contact and credit fields are left out.
     */
    override fun toString(): String {
        return customer_name;
    }
    var customer_id: Int = 0
    var tuser_id: Int = 0
    var customer_name: String = ""
    /**
     * Stored as a number, so leading zeros in the typed text are lost: "0123" becomes 123.
     */
    var mobile: Long = 0
    var email: String = ""
    var address: String = ""
    var credit_points: Double = 0.0
    var credit_value: Double = 0.0
    var active: Int = 0
    var created_at: String = ""
    var updated_at: String =""

    /**
     * Field order and types here must mirror writeToParcel exactly, or every later field reads
     * shifted data.
     */
    constructor(parcel: Parcel) : this() {
        customer_id = parcel.readInt()
        tuser_id = parcel.readInt()
        customer_name = parcel.readString().toString()
        mobile = parcel.readLong()
        email = parcel.readString().toString()
        address = parcel.readString().toString()

        credit_points = parcel.readDouble()
        credit_value = parcel.readDouble()

        active = parcel.readInt()

        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
    }

    companion object CREATOR : Parcelable.Creator<CustomerDetails> {
        override fun createFromParcel(parcel: Parcel): CustomerDetails {
            return CustomerDetails(parcel)
        }

        override fun newArray(size: Int): Array<CustomerDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(customer_id)
        parcel.writeInt(tuser_id)
        parcel.writeString(customer_name)
        parcel.writeLong(mobile)
        parcel.writeString(email)
        parcel.writeString(address)
        parcel.writeDouble(credit_points)
        parcel.writeDouble(credit_value)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Empty input resets mobile to 0. Otherwise only the digits are kept, so "+" or spaces are
     * dropped; text whose digits do not make a Long (none, or beyond 19) leaves mobile as it is.
     */
    var onMobileChanged = object : SimpleTextWatcher() {
        override fun onTextChange(res : String) {
            if (!res.equals("")) {
                // Example: "+1 555 0100" keeps the digits "15550100" and sets mobile to 15550100.
                // "abc" has no digits, so toLongOrNull gives null and mobile keeps its old value.
                res.filter { it.isDigit() }.toLongOrNull()?.let { mobile = it }
            }else{
                mobile = 0
            }

        }
    }
    var onCustomerhNameChanged = object : SimpleTextWatcher() {
        override fun onTextChange(res: String) {
            customer_name = res
        }
    }
    var onAddressChanged = object : SimpleTextWatcher() {
        override fun onTextChange(res: String) {
            address = res
        }
    }

    var onEmailChanged = object : SimpleTextWatcher() {
        override fun onTextChange(res: String) {
            email = res
        }
    }

    var onCreditPointsChanged = object : SimpleTextWatcher() {
        override fun onTextChange(res: String) {
            if (!res.equals("")) {
                // Unparsable text falls back to 0.0 rather than keeping the old value: "12.5"
                // gives 12.5, but "12,5" gives 0.0.
                credit_points = res.toDoubleOrNull() ?: 0.0
            }else {
                credit_points = 0.0
            }
        }
    }
    /**
     * Same rule as credit points: empty or unparsable text gives 0.0.
     */
    var onCreditValueChanged = object : SimpleTextWatcher() {
        override fun onTextChange(res: String) {
            if (!res.equals("")) {
                credit_value = res.toDoubleOrNull() ?: 0.0
            }else{
                credit_value = 0.0
            }
        }
    }
}
