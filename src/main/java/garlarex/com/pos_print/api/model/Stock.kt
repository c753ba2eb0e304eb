/*
 * Holds one stock record for a product at a branch as mutable fields that text watchers update as
 * the user types. Android's Parcel mechanism copies the record between components, and
 * writeToParcel and the Parcel constructor must list fields in the same order. Text fields store
 * input as typed. Quantity and reorder level are parsed to doubles, so bad input becomes zero.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class Stock() :  Parcelable{

//    numbers
    var stock_id =0
    var branch_id =0
    var shop_id =0
    var tuser_id = 0
    var product_id = 0
    var unit_id = 0
    var supplier_id = 0
    /**
     * No watcher updates this field, so it changes only through parceling or direct assignment.
     */
    var stock_in_hand =0.0
    var recorder_level = 0.0
    var quantity = 0.0
    var active = 0

//    string
    var status =""
    var product_name =""
    var transaction_type =""
    var created_at =""
    var updated_at =""

    /**
     * Stores the typed text unchanged, so an empty field stores an empty string.
     */
    var onProductChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            product_name = s.toString()
        }
    }
    var onTransactionTypeChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            transaction_type = s.toString()
        }
    }

    /**
     * Parses the text as a double: "12.5" stores 12.5, while "", "-" or "abc" store 0.0 and
     * replace any earlier value.
     */
    var onQuantityChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            quantity = s.toDoubleOrNull() ?: 0.0
        }
    }


    /**
     * Parses the same way as quantity, but the result goes into recorder_level.
     */
    var onReorderLevelChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            recorder_level = s.toDoubleOrNull() ?: 0.0
        }
    }
    /**
     * Reads seven ints, three doubles, three strings, active, then two timestamps, mirroring
     * writeToParcel. Reading a double where an int was written shifts every later field. Kotlin's
     * nullable toString turns a null string into the text "null".
     */
    constructor(parcel: Parcel) : this() {
        stock_id = parcel.readInt()
        branch_id = parcel.readInt()
        shop_id = parcel.readInt()
        tuser_id = parcel.readInt()
        product_id = parcel.readInt()
        unit_id = parcel.readInt()
        supplier_id = parcel.readInt()
        stock_in_hand = parcel.readDouble()
        recorder_level = parcel.readDouble()
        quantity = parcel.readDouble()
        status = parcel.readString().toString()
        product_name = parcel.readString().toString()
        transaction_type = parcel.readString().toString()
        active = parcel.readInt()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
    }

    /**
     * The order here defines the parcel layout that the constructor above must follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stock_id)
        parcel.writeInt(branch_id)
        parcel.writeInt(shop_id)
        parcel.writeInt(tuser_id)
        parcel.writeInt(product_id)
        parcel.writeInt(unit_id)
        parcel.writeInt(supplier_id)
        parcel.writeDouble(stock_in_hand)
        parcel.writeDouble(recorder_level)
        parcel.writeDouble(quantity)
        parcel.writeString(status)
        parcel.writeString(product_name)
        parcel.writeString(transaction_type)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR, and newArray returns empty slots for the
     * framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<Stock> {
        override fun createFromParcel(parcel: Parcel): Stock {
            return Stock(parcel)
        }

        override fun newArray(size: Int): Array<Stock?> {
            return arrayOfNulls(size)
        }
    }

}
