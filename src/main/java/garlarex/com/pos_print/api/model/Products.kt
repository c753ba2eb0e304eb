/*
 * Holds one product record that can be passed between Android components as a Parcel and edited
 * field by field from text input. The Parcel constructor and writeToParcel move the same 24 values
 * in the same order, and CREATOR wraps that constructor so the platform can rebuild the object.
 * Each SimpleTextWatcher property parses the string it receives and stores it straight into this
 * instance, so edits made through a watcher change the object itself. The watchers are not written
 * to the Parcel, so a rebuilt object gets fresh ones bound to itself.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable
import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class Products() : Parcelable {
    var product_id = 0

    var tuser_id = 0
    var partner_id = 0
    var scat_id = 0
    var cat_id = 0
    var cat_name = ""
    var product_name = ""
    var other_ln_name = ""
    var product_image = ""
    var product_image_local = ""
    var weight = 0.0
    var unit_id = 0

    var selling_price = 0.0
    var purchased_price = 0.0
    var mrp_price = 0.0
    var record_level = 0
    var stock_in_hand = 0
    var need_stock_maintain = 0
    var bardcode_number = ""

    var gst_id = 0
    var gst_include = 0
    var active = 0
    var created_at = ""
    var updated_at = ""

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding, removing or
     * reordering a field on one side alone shifts every later value. readString returns a nullable
     * String and toString would turn null into the text "null", but the write side never writes
     * null because every String field here is non-null.
     */
    constructor(parcel: Parcel) : this() {
        product_id = parcel.readInt()
        tuser_id = parcel.readInt()
        partner_id = parcel.readInt()
        scat_id = parcel.readInt()
        cat_id = parcel.readInt()
        cat_name = parcel.readString().toString()
        product_name = parcel.readString().toString()
        other_ln_name = parcel.readString().toString()
        product_image = parcel.readString().toString()
        product_image_local = parcel.readString().toString()
        weight = parcel.readDouble()
        unit_id = parcel.readInt()
        selling_price = parcel.readDouble()
        purchased_price = parcel.readDouble()
        mrp_price = parcel.readDouble()
        record_level = parcel.readInt()
        stock_in_hand = parcel.readInt()
        need_stock_maintain = parcel.readInt()
        bardcode_number = parcel.readString().toString()
        gst_id = parcel.readInt()
        gst_include = parcel.readInt()
        active = parcel.readInt()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
    }


    /**
     * Returns only the name, so anything that shows this object as text shows the product name and
     * nothing else.
     */
    override fun toString(): String {
        return product_name;
    }

    /**
     * Stores the received text as is, including an empty string.
     */
    var onProductNameChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            product_name = s
        }
    }

    var onOtherLnNameChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            other_ln_name = s
        }
    }

    /**
     * Empty or unparsable text sets weight to 0.0, so "12.5" gives 12.5 while "abc" gives 0.0.
     */
    var onWeightChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            if (s != "") weight = s.toDoubleOrNull() ?: 0.0 else weight = 0.0
        }
    }

    /**
     * Uses the same parsing as the weight watcher, so a blank field sets the price to zero instead
     * of keeping the old value.
     */
    var onSellingPriceChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            if (s != "") selling_price = s.toDoubleOrNull() ?: 0.0 else selling_price = 0.0
        }
    }

    var onPurchasedPriceChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            if (s != "") purchased_price = s.toDoubleOrNull() ?: 0.0 else purchased_price = 0.0
        }
    }

    var onMrpPriceChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            if (s != "") mrp_price = s.toDoubleOrNull() ?: 0.0 else mrp_price = 0.0
        }
    }

    /**
     * Empty text sets 0 and "15" gives 15, but toInt throws NumberFormatException for text such as
     * "1.5" or "abc" rather than falling back to 0.
     */
    var onRecordLevelChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            if (s != "") record_level = s.toInt() else record_level = 0
        }
    }

    /**
     * Follows the same integer rule as record_level, where only an empty string maps to 0.
     */
    var onStockInHandChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            if (s != "") stock_in_hand = s.toInt() else stock_in_hand = 0
        }
    }

    var onBarcodeNumberChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            bardcode_number = s
        }
    }

    /**
     * Stores the parsed number in gst_id, following the same integer rule.
     */
    var onGstValueChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            if (s != "") gst_id = s.toInt() else gst_id = 0
        }
    }

    /**
     * Must mirror the Parcel constructor's order and types, because a value written with
     * writeDouble and read back with readInt would misalign everything after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(product_id)
        parcel.writeInt(tuser_id)
        parcel.writeInt(partner_id)
        parcel.writeInt(scat_id)
        parcel.writeInt(cat_id)
        parcel.writeString(cat_name)
        parcel.writeString(product_name)
        parcel.writeString(other_ln_name)
        parcel.writeString(product_image)
        parcel.writeString(product_image_local)
        parcel.writeDouble(weight)
        parcel.writeInt(unit_id)
        parcel.writeDouble(selling_price)
        parcel.writeDouble(purchased_price)
        parcel.writeDouble(mrp_price)
        parcel.writeInt(record_level)
        parcel.writeInt(stock_in_hand)
        parcel.writeInt(need_stock_maintain)
        parcel.writeString(bardcode_number)
        parcel.writeInt(gst_id)
        parcel.writeInt(gst_include)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    /**
     * 0 means the Parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion named CREATOR supplies the static CREATOR field that the Parcelable contract
     * requires, and newArray returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<Products> {
        override fun createFromParcel(parcel: Parcel): Products {
            return Products(parcel)
        }

        override fun newArray(size: Int): Array<Products?> {
            return arrayOfNulls(size)
        }
    }
}
