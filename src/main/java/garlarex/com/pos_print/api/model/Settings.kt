/*
 * Holds one set of POS configuration values, plus subscription payment details, and lets Android
 * pass it between components as a Parcelable. Defaults come from ConfigUtil enum constants and
 * fixed strings, so a bare Settings() is already a complete configuration. writeToParcel and the
 * Parcel constructor move only the ids, numbers and string fields, in one shared order. equals
 * compares the enum options and configuration strings and ignores the payment fields. A copy
 * rebuilt through CREATOR keeps its strings and numbers, but every enum option is back at its
 * declared default.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable
import garlarex.com.pos_print.Utils.ConfigUtil

class Settings() : Parcelable{
    var plan_type: ConfigUtil.PlanType = ConfigUtil.PlanType.BASIC
    var app_type: ConfigUtil.AppType = ConfigUtil.AppType.ONLINE
    var floor_selection: ConfigUtil.FloorNeed = ConfigUtil.FloorNeed.YES
    /**
     * Parceled with writeLong/readLong, so changing this type means changing both parcel methods
     * together.
     */
    var sale_order_sync_period: Long = 10
    var other_lang: ConfigUtil.OtherLangNeed = ConfigUtil.OtherLangNeed.No
    /**
     * Carried through the parcel and checked in equals, so two settings with "INR" and "USD" are
     * never equal.
     */
    var currency_format = "INR"
    var receipt_sms: ConfigUtil.ReceiptSms = ConfigUtil.ReceiptSms.FROM_MOBILE
    var receipt_mail: ConfigUtil.ReceiptEmail = ConfigUtil.ReceiptEmail.FROM_MOBILE

    var gst_need: ConfigUtil.GstNeed = ConfigUtil.GstNeed.YES
    var tax_need: ConfigUtil.TaxNeed = ConfigUtil.TaxNeed.No
    var price_include_tax: ConfigUtil.PriceInclude = ConfigUtil.PriceInclude.YES
    var multiple_lang: ConfigUtil.MultipleLang = ConfigUtil.MultipleLang.No
    var inventory_need: ConfigUtil.InventoryNeed = ConfigUtil.InventoryNeed.No
    var receipt_logo_need: ConfigUtil.Option = ConfigUtil.Option.No
    var receipt_shop_name_need: ConfigUtil.Option = ConfigUtil.Option.YES
    var receipt_branch_name_need: ConfigUtil.Option = ConfigUtil.Option.YES
    var receipt_branch_address_need: ConfigUtil.Option = ConfigUtil.Option.YES
    var receipt_branch_number1_need: ConfigUtil.Option = ConfigUtil.Option.YES
    var receipt_branch_number2_need: ConfigUtil.Option = ConfigUtil.Option.YES
    var receipt_gst_no_need: ConfigUtil.Option = ConfigUtil.Option.YES
    var receipt_license_no_need: ConfigUtil.Option = ConfigUtil.Option.YES
    var receipt_tin_no_need: ConfigUtil.Option = ConfigUtil.Option.YES
    /**
     * The header text is held apart from its _need flag. equals compares both the text and the
     * flag.
     */
    var receipt_other_header = ""
    var receipt_other_header_need: ConfigUtil.Option = ConfigUtil.Option.YES
    var receipt_billing_address: ConfigUtil.Option = ConfigUtil.Option.No
    var receipt_cashier_need: ConfigUtil.Option = ConfigUtil.Option.YES
    var receipt_footer_message = ""
    var receipt_footer_message_need: ConfigUtil.Option = ConfigUtil.Option.YES
    var receipt_tax_need: ConfigUtil.Option = ConfigUtil.Option.YES

    /**
     * A comma-separated list of numeric ids kept as one string. equals compares the whole string,
     * so "1,2" and "2,1" count as different settings.
     */
    var modules = "1,2,3,5,6,7,8,9,13,14,15,16,17,21,22,23,24"
    var user_roles = "1,2,3"
    var subscription_type: ConfigUtil.Subscription = ConfigUtil.Subscription.FREE
    var language_product_view: ConfigUtil.ProductView = ConfigUtil.ProductView.BOTH
    /**
     * Parceled last but left out of equals, so two settings that differ only in this list compare
     * equal.
     */
    var checkout_paymenttype = "cash,card,wallet,cheque,coupon"
    var checkout_coustomer_need: ConfigUtil.Option = ConfigUtil.Option.YES
    var checkout_discount_need: ConfigUtil.Option = ConfigUtil.Option.YES
    var checkout_tax_need: ConfigUtil.Option = ConfigUtil.Option.YES

    /**
     * These payment record fields travel through the parcel but are never compared in equals.
     */
    var txn_id : String =""
    var payment_mode : String =""
    var phone : String =""
    var product_info : String =""
    var status : String =""
    var bank_code : String =""
    var first_name : String =""
    var last_name : String =""
    var card_num : String =""
    var name_on_card : String =""
    var created_at : String =""
    var updated_at : String =""

    /**
     * The ids, amount, extension days and promo id are parceled as Int or Double and are also left
     * out of equals.
     */
    var  setting_id : Int =0
    var  tuser_id : Int =0
    var  amount : Double =0.0
    var  extension_days : Int =0
    var  promo_id : Int =0


    /**
     * Reads must follow exactly the order of writeToParcel, because a Parcel has no field names
     * and one misplaced read shifts every later value. Delegating to this() first means that any
     * field not read here, which includes every enum option, keeps its declared default.
     */
    constructor(parcel: Parcel) : this() {
        setting_id = parcel.readInt()
        tuser_id  = parcel.readInt()
        sale_order_sync_period = parcel.readLong()
        // readString can return null. toString on a null turns it into the text "null" instead of
        // throwing.
        currency_format  = parcel.readString().toString()
        receipt_other_header  = parcel.readString().toString()
        receipt_footer_message  = parcel.readString().toString()
        modules = parcel.readString().toString()
        user_roles  = parcel.readString().toString()
        txn_id  = parcel.readString().toString()
        payment_mode  = parcel.readString().toString()
        phone  = parcel.readString().toString()
        product_info  = parcel.readString().toString()
        status  = parcel.readString().toString()
        // amount sits between status and bank_code in both parcel methods. Its position has to
        // match, or the Double is read from string bytes.
        amount = parcel.readDouble()
        bank_code  = parcel.readString().toString()
        first_name  = parcel.readString().toString()
        last_name  = parcel.readString().toString()
        card_num  = parcel.readString().toString()
        name_on_card  = parcel.readString().toString()
        extension_days  = parcel.readInt()
        promo_id  = parcel.readInt()
        created_at  = parcel.readString().toString()
        updated_at  =parcel.readString().toString()
        checkout_paymenttype = parcel.readString().toString()
    }

    /**
     * Compares field by field and returns false at the first mismatch. Kotlin's != on String
     * checks content, so two separately built equal strings still match.
     */
    override fun equals(o: Any?): Boolean {
        if (o == null) {
            return false
        }
        // The is check smart-casts o to Settings, which lets the chain below read o's fields
        // directly.
        if(o !is Settings )
            return false
        else{
            if(app_type!= o.app_type)
                return false
            else if(plan_type!= o.plan_type)
                return false
            else if(floor_selection!= o.floor_selection)
                return false
            else if(sale_order_sync_period!= o.sale_order_sync_period)
                return false
            else if(other_lang!= o.other_lang)
                return false
            else if(currency_format!= o.currency_format)
                return false
            else if(receipt_sms!= o.receipt_sms)
                return false
            else if(receipt_mail!= o.receipt_mail)
                return false
            else if(gst_need!= o.gst_need)
                return false
            else if(tax_need!= o.tax_need)
                return false
            else if(price_include_tax!= o.price_include_tax)
                return false
            else if(multiple_lang!= o.multiple_lang)
                return false
            else if(inventory_need!= o.inventory_need)
                return false
            else if(receipt_logo_need!= o.receipt_logo_need)
                return false
            else if(receipt_logo_need!= o.receipt_logo_need)
                return false
            else if(receipt_shop_name_need!= o.receipt_shop_name_need)
                return false
            else if(receipt_branch_name_need!= o.receipt_branch_name_need)
                return false
            else if(receipt_branch_address_need!= o.receipt_branch_address_need)
                return false
            else if(receipt_branch_number1_need!= o.receipt_branch_number1_need)
                return false
            else if(receipt_branch_number2_need!= o.receipt_branch_number2_need)
                return false
            else if(receipt_license_no_need!= o.receipt_license_no_need)
                return false
            else if(receipt_gst_no_need!= o.receipt_gst_no_need)
                return false
            else if(receipt_tin_no_need!= o.receipt_tin_no_need)
                return false
            else if(receipt_other_header!= o.receipt_other_header)
                return false
            else if(receipt_other_header_need!= o.receipt_other_header_need)
                return false
            else if(receipt_billing_address!= o.receipt_billing_address)
                return false
            else if(receipt_cashier_need!= o.receipt_cashier_need)
                return false
            else if(receipt_footer_message!= o.receipt_footer_message)
                return false
            else if(receipt_footer_message_need!= o.receipt_footer_message_need)
                return false
            else if(receipt_tax_need!= o.receipt_tax_need)
                return false
            else if(modules!= o.modules)
                return false
            else if(user_roles!= o.user_roles)
                return false
            else if(subscription_type!= o.subscription_type)
                return false
            else if(language_product_view!= o.language_product_view)
                return false
            else if(checkout_coustomer_need!= o.checkout_coustomer_need)
                return false
            else if(checkout_discount_need!= o.checkout_discount_need)
                return false
            else if(checkout_tax_need!= o.checkout_tax_need)
                // Reached only when every compared field matches. For example, two objects that
                // differ only in amount (0.0 and 99.0) return true here.
                return false
            else return true
        }
    }


    /**
     * Writes the same fields in the same order the Parcel constructor reads them. Adding a field
     * means adding it at the same position in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(setting_id)
        parcel.writeInt(tuser_id )
        parcel.writeLong(sale_order_sync_period)
        parcel.writeString(currency_format )
        parcel.writeString(receipt_other_header )
        parcel.writeString(receipt_footer_message )
        parcel.writeString(modules)
        parcel.writeString(user_roles )
        parcel.writeString(txn_id )
        parcel.writeString(payment_mode )
        parcel.writeString(phone )
        parcel.writeString(product_info )
        parcel.writeString(status )
        parcel.writeDouble(amount)
        parcel.writeString(bank_code )
        parcel.writeString(first_name )
        parcel.writeString(last_name )
        parcel.writeString(card_num )
        parcel.writeString(name_on_card )
        parcel.writeInt(extension_days )
        parcel.writeInt(promo_id )
        parcel.writeString(created_at )
        parcel.writeString(updated_at )
        parcel.writeString(checkout_paymenttype )
    }

    /**
     * 0 declares that no file descriptors are among the parceled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the rebuild factory through a static field named CREATOR. Naming the companion
     * object CREATOR exposes it under that name.
     */
    companion object CREATOR : Parcelable.Creator<Settings> {
        override fun createFromParcel(parcel: Parcel): Settings {
            return Settings(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill with rebuilt
         * objects.
         */
        override fun newArray(size: Int): Array<Settings?> {
            return arrayOfNulls(size)
        }
    }

}
