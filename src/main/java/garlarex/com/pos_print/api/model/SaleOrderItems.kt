/*
 * Holds one line of a sale order (product, prices, tax settings, quantity and status) and moves it
 * between Android components as a Parcelable, including as an element of SaleOrder's
 * sale_order_items list. writeToParcel and the Parcel constructor share one fixed value sequence,
 * which must stay identical in both. CREATOR rebuilds an item through that constructor.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

class SaleOrderItems() : Parcelable {


    var order_item_id: Int = 0
    var tuser_id: Int = 0
    var partner_id: Int = 0
    var order_id: Int = 0
    var product_id: Int = 0
    var product_name: String = ""
    var weight: Double = 0.0
    var unit_id: Int = 0
    public var selling_price: Double = 0.0
    public var purchased_price: Double = 0.0
    public var mrp_price: Double = 0.0
    var barcode_number: String = ""
    public var gst_percent:Float = 0.0f
    public var price_include:Int = 0
    public var gst_id:Int = 0
    
    public var tax_id:Int = 0
    var quantity: Float = 0.0f
    var note: String = ""
    var priority: String = ""
    var status: String = ""
    var active: Int = 0
    var created_at: String = ""
    var updated_at: String = ""

    /**
     * Reads each value in exactly writeToParcel's sequence and with the same type. gst_percent and
     * quantity are Floats, so reading either one with readDouble would take the wrong number of
     * bytes and misalign every later value.
     */
    constructor(parcel: Parcel) : this() {
        order_item_id = parcel.readInt()
        tuser_id = parcel.readInt()
        partner_id = parcel.readInt()
        order_id = parcel.readInt()
        product_id = parcel.readInt()
        // All String fields are non-null, so writeString never writes null here; toString only
        // converts readString's nullable result.
        product_name = parcel.readString().toString()
        weight = parcel.readDouble()
        unit_id = parcel.readInt()
        selling_price = parcel.readDouble()
        purchased_price = parcel.readDouble()
        mrp_price = parcel.readDouble()
        barcode_number = parcel.readString().toString()
        gst_percent = parcel.readFloat()
        price_include = parcel.readInt()
        gst_id = parcel.readInt()
        tax_id = parcel.readInt()
        quantity = parcel.readFloat()
        note = parcel.readString().toString()
        priority = parcel.readString().toString()
        status = parcel.readString().toString()
        active = parcel.readInt()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
    }

    /**
     * flags is unused because this class holds no nested Parcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(order_item_id)
        parcel.writeInt(tuser_id)
        parcel.writeInt(partner_id)
        parcel.writeInt(order_id)
        parcel.writeInt(product_id)
        parcel.writeString(product_name)
        parcel.writeDouble(weight)
        parcel.writeInt(unit_id)
        parcel.writeDouble(selling_price)
        parcel.writeDouble(purchased_price)
        parcel.writeDouble(mrp_price)
        parcel.writeString(barcode_number)
        parcel.writeFloat(gst_percent)
        parcel.writeInt(price_include)
        parcel.writeInt(gst_id)
        parcel.writeInt(tax_id)
        parcel.writeFloat(quantity)
        parcel.writeString(note)
        parcel.writeString(priority)
        parcel.writeString(status)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    /**
     * 0 means the contents carry no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds it as the static CREATOR field, both
     * directly and when a SaleOrder reads its item list.
     */
    companion object CREATOR : Parcelable.Creator<SaleOrderItems> {
        override fun createFromParcel(parcel: Parcel): SaleOrderItems {
            return SaleOrderItems(parcel)
        }

        override fun newArray(size: Int): Array<SaleOrderItems?> {
            return arrayOfNulls(size)
        }
    }

}
