/*
 * Holds the server address and the API base URL built from it, plus Gson-mapped enums for settings
 * exchanged as JSON: app mode, plan, yes/no flags, receipt delivery, subscription and product
 * view. Each enum keeps its wire string twice, once in @SerializedName for Gson and once in value
 * for use in code.
 */
package garlarex.com.pos_print.Utils

import com.google.gson.annotations.SerializedName

class ConfigUtil {

    /**
     * Read from the pos.server system property, falling back to the built-in default when that
     * property is unset.
     */
    internal var server_path = System.getProperty("pos.server", "http://shop-server.example/")
    /**
     * Computed once at construction by plain concatenation, so server_path needs a trailing slash:
     * host/ gives host/pos_print/v1/, while host gives hostpos_print/v1/. Reassigning server_path
     * later does not change this value.
     */
    internal var base_url = server_path + "pos_print/v1/"

    fun getServerPath(): String {
        return server_path
    }

    /**
     * Returns base_url as it currently stands, not a fresh concatenation with server_path.
     */
    val BASE_URL: String
        get() = base_url

    enum class AppType(val value: String) {
        @SerializedName("online")
        ONLINE("online"),
        @SerializedName("offline")
        OFFLINE("offline"),
    }

    enum class PlanType(val value: String) {
        @SerializedName("basic")
        BASIC("basic"),
        @SerializedName("professional")
        PROFESSIONAL("professional"),
        @SerializedName("ultimate")
        ULTIMATE("ultimate"),
    }

    /**
     * Gson maps by the annotation, so the constant spelled No still reads and writes the lowercase
     * no.
     */
    enum class FloorNeed(val value: String) {
        @SerializedName("yes")
        YES("yes"),
        @SerializedName("no")
        No("no")
    }

    enum class OtherLangNeed(val value: String) {
        @SerializedName("yes")
        YES("yes"),
        @SerializedName("no")
        No("no")
    }

    enum class ReceiptSms(val value: String) {
        @SerializedName("from_mobile")
        FROM_MOBILE("from_mobile"),
        @SerializedName("from_gateway")
        FROM_GATEWAY("from_gateway")
    }

    enum class ReceiptEmail(val value: String) {
        @SerializedName("from_mobile")
        FROM_MOBILE("from_mobile"),
        @SerializedName("from_gateway")
        FROM_GATEWAY("from_gateway")
    }

    enum class GstNeed(val value: String) {
        @SerializedName("yes")
        YES("yes"),
        @SerializedName("no")
        No("no")
    }

    enum class TaxNeed(val value: String) {
        @SerializedName("yes")
        YES("yes"),
        @SerializedName("no")
        No("no")
    }

    enum class PriceInclude(val value: String) {
        @SerializedName("yes")
        YES("yes"),
        @SerializedName("no")
        No("no")
    }

    enum class MultipleLang(val value: String) {
        @SerializedName("yes")
        YES("yes"),
        @SerializedName("no")
        No("no")
    }

    enum class InventoryNeed(val value: String) {
        @SerializedName("yes")
        YES("yes"),
        @SerializedName("no")
        No("no")
    }

    enum class Option(val value: String) {
        @SerializedName("yes")
        YES("yes"),
        @SerializedName("no")
        No("no")
    }

    enum class Subscription(val value: String) {
        @SerializedName("paid")
        PAID("paid"),
        @SerializedName("free")
        FREE("free")
    }

    enum class ProductView(val value: String) {
        @SerializedName("both")
        BOTH("both"),
        @SerializedName("english")
        ENGLISH("english"),
        @SerializedName("other")
        OTHER("other")
    }

}
