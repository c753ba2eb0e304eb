/*
 * Carries an exchange-rate result, with the rates kept as one string, across Android components as
 * a Parcelable. The parcel constructor reads fields in the order writeToParcel writes them.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

class ExchangeRate() : Parcelable {
    var success : Boolean =true
    var timestamp : Int =0
    var base : String =""
    var date : String =""
    /**
     * This field has no default, so it must be assigned before writeToParcel runs, or reading it
     * throws.
     */
    lateinit var rates:String


    constructor(parcel: Parcel) : this() {
        // success travels as one byte, 1 for true and 0 for false. Any nonzero byte reads back as
        // true.
        success = parcel.readByte() != 0.toByte()
        timestamp = parcel.readInt()
        base = "${parcel.readString()}"
        date = "${parcel.readString()}"
        rates = "${parcel.readString()}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (success) 1 else 0)
        parcel.writeInt(timestamp)
        parcel.writeString(base)
        parcel.writeString(date)
        parcel.writeString(rates)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExchangeRate> {
        override fun createFromParcel(parcel: Parcel): ExchangeRate {
            return ExchangeRate(parcel)
        }

        override fun newArray(size: Int): Array<ExchangeRate?> {
            return arrayOfNulls(size)
        }
    }
}
