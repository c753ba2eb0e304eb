/*
 * Holds one stock transaction record as mutable fields, lets Android carry it between components
 * in a Parcel, and lets text inputs set its numeric fields. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a parcel is read back by position.
 * CREATOR hands that constructor to the framework. Three watcher properties parse entered text
 * into quantity, stock_in_hand and recorder_level, and fall back to 0.0 when the text is not a
 * number.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable
import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class StockTransaction() : Parcelable {

    var transaction_id = 0
    var tuser_id = 0
    var transaction_type = ""
    var product_id = 0
    var unit_id = 0
    var quantity = 0.0
    var supplier_id = 0
    var supplier_name = ""
    var branch_from = 0
    var branch_to = 0
    var branch_id = 0
    var shop_id = 0
    var stock_in_hand = 0.0
    var recorder_level = 0.0
    var status = ""
    var active = 0

    var product_name= ""

    var filter_from_date= ""
    var filter_to_date= ""
    var created_at= ""
    var updated_at= ""

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them.
     * Adding, removing or reordering a field on only one side shifts every later read onto the
     * wrong value.
     */
    constructor(parcel: Parcel) : this() {
        transaction_id = parcel.readInt()
        tuser_id = parcel.readInt()
        // The string template turns readString's nullable result into a non-null String, so a null
        // written to the parcel comes back as the text "null".
        transaction_type = "${parcel.readString()}"
        product_id = parcel.readInt()
        unit_id = parcel.readInt()
        quantity = parcel.readDouble()
        supplier_id = parcel.readInt()
        supplier_name = "${parcel.readString()}"
        branch_from = parcel.readInt()
        branch_to = parcel.readInt()
        branch_id = parcel.readInt()
        shop_id = parcel.readInt()
        stock_in_hand = parcel.readDouble()
        recorder_level = parcel.readDouble()
        status = "${parcel.readString()}"
        active = parcel.readInt()
        product_name = "${parcel.readString()}"
        filter_from_date = "${parcel.readString()}"
        filter_to_date = "${parcel.readString()}"
        created_at = "${parcel.readString()}"
        updated_at = "${parcel.readString()}"
    }

    /**
     * Zero means the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(transaction_id)
        parcel.writeInt(tuser_id)
        parcel.writeString(transaction_type)
        parcel.writeInt(product_id)
        parcel.writeInt(unit_id)
        parcel.writeDouble(quantity)
        parcel.writeInt(supplier_id)
        parcel.writeString(supplier_name)
        parcel.writeInt(branch_from)
        parcel.writeInt(branch_to)
        parcel.writeInt(branch_id)
        parcel.writeInt(shop_id)
        parcel.writeDouble(stock_in_hand)
        parcel.writeDouble(recorder_level)
        parcel.writeString(status)
        parcel.writeInt(active)
        parcel.writeString(product_name)
        parcel.writeString(filter_from_date)
        parcel.writeString(filter_to_date)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling. createFromParcel simply delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<StockTransaction> {
        override fun createFromParcel(parcel: Parcel): StockTransaction {
            return StockTransaction(parcel)
        }

        override fun newArray(size: Int): Array<StockTransaction?> {
            return arrayOfNulls(size)
        }
    }

    var onQuantityChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            try {
                quantity = s.toDouble()
            } catch (e: Exception) {
                quantity = 0.0
            }
        }

    }
    /**
     * Uses the same parsing rule for stock_in_hand: "40" gives 40.0, and blank text gives 0.0.
     */
    var onStockInHandChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            try {
                stock_in_hand = s.toDouble()
            } catch (e: Exception) {
                stock_in_hand = 0.0
            }
        }

    }
    var onRecorderLevelChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            try {
                recorder_level = s.toDouble()
            } catch (e: Exception) {
                recorder_level = 0.0
            }
        }

    }

}
