/*
 * Carries a promo code record across Android components as a Parcel. The Parcel constructor and
 * writeToParcel handle nine values in one shared order (id, code, value, currency, status,
 * validity, active, then the two timestamps). That order differs from the declaration order, and
 * CREATOR rebuilds the object through the constructor.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

class PromoCode() : Parcelable {
    var promo_code = ""
    var currency_code = ""
    var validity = ""
    var promo_id = 0
    var promo_status = ""
    var value = 0.0
    /**
     * is_used is a val fixed at 0 and is not written to the Parcel, so a rebuilt object also has
     * 0.
     */
    val is_used = 0
    var active = 0
    var created_at = ""
    var updated_at = ""

    /**
     * The read order must stay in step with writeToParcel, and the field declarations above do not
     * set that order.
     */
    constructor(parcel: Parcel) : this() {
        promo_id = parcel.readInt()
        promo_code = parcel.readString().toString()
        value = parcel.readDouble()
        currency_code = parcel.readString().toString()
        promo_status = parcel.readString().toString()
        validity = parcel.readString().toString()
        active = parcel.readInt()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(promo_id)
        parcel.writeString(promo_code)
        parcel.writeDouble(value)
        parcel.writeString(currency_code)
        parcel.writeString(promo_status)
        parcel.writeString(validity)
        parcel.writeInt(active)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromoCode> {
        override fun createFromParcel(parcel: Parcel): PromoCode {
            return PromoCode(parcel)
        }

        override fun newArray(size: Int): Array<PromoCode?> {
            return arrayOfNulls(size)
        }
    }
}
