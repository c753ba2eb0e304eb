/*
 * Holds app settings (site and version info, an update flag, subscription and payment settings,
 * and a key/value pair) and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor share one field order, which differs from the
 * declaration order, so both must change together. sub_types is outside that round trip, and
 * toString shows only value.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

class Config() : Parcelable{
    var site_name : String = ""
    var app_version: String = ""
    var app_update_flag : Boolean = false
    var free_subscription_days : Int = 0
    var plan_types : String=""
    var duration : String=""
    var subscription_amount : String=""
    var subscription_modules : String=""
    var subscription_user_roles : String=""
    var payment_gateway : String=""
    var payumoney_merchant_key : String=""
    var paypal_mode : String=""
    var paypal_client_id : String=""
    var currency_convertor_api : String=""
    var key : String=""
    var value : String=""
    var check_session_period :Int = 0

    constructor(parcel: Parcel) : this() {
        site_name = parcel.readString().toString()
        app_version = parcel.readString().toString()
        // The Boolean travels as one byte: it is written as 1 or 0 and read back as true for any
        // nonzero byte.
        app_update_flag = parcel.readByte() != 0.toByte()
        free_subscription_days = parcel.readInt()
        plan_types = parcel.readString().toString()
        duration = parcel.readString().toString()
        subscription_amount = parcel.readString().toString()
        subscription_modules = parcel.readString().toString()
        subscription_user_roles = parcel.readString().toString()
        payment_gateway = parcel.readString().toString()
        payumoney_merchant_key = parcel.readString().toString()
        paypal_mode = parcel.readString().toString()
        paypal_client_id = parcel.readString().toString()
        // Here and in writeToParcel, key and value come before currency_convertor_api, unlike the
        // field list above; keep the two methods in step.
        key = parcel.readString().toString()
        value = parcel.readString().toString()
        currency_convertor_api = parcel.readString().toString()
        check_session_period = parcel.readInt()
    }
    /**
     * Not parcelled, so an instance built from a Parcel has it unset, and reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var sub_types :Any;



    override fun toString(): String {

        // Only value is returned, so a Config with key "x" and value "y" prints as "y".
        return value
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(site_name)
        parcel.writeString(app_version)
        parcel.writeByte(if (app_update_flag) 1 else 0)
        parcel.writeInt(free_subscription_days)
        parcel.writeString(plan_types)
        parcel.writeString(duration)
        parcel.writeString(subscription_amount)
        parcel.writeString(subscription_modules)
        parcel.writeString(subscription_user_roles)
        parcel.writeString(payment_gateway)
        parcel.writeString(payumoney_merchant_key)
        parcel.writeString(paypal_mode)
        parcel.writeString(paypal_client_id)
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeString(currency_convertor_api)
        parcel.writeInt(check_session_period)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Config> {
        override fun createFromParcel(parcel: Parcel): Config {
            return Config(parcel)
        }

        override fun newArray(size: Int): Array<Config?> {
            return arrayOfNulls(size)
        }
    }
}
