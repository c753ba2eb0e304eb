/*
 * Declares the Retrofit contract for the app's server calls: each method maps one relative path to
 * a GET or POST and returns an unstarted Call whose reply is decoded into APIResponse,
 * APIListResponse or APIResponse1. A Retrofit instance built elsewhere turns the interface into a
 * proxy, resolves every path against its base URL and serialises each @Body model with its
 * configured converter. Most reads and writes take the session token as the Authorization header,
 * while login, registration, mail, promo-code and a few other calls send none. Records that carry
 * an image go as multipart forms, through paired overloads that differ only by an optional file
 * part and its uploads field.
 */
package garlarex.com.pos_print.api

import garlarex.com.pos_print.api.model.APIListResponse
import garlarex.com.pos_print.api.model.Branches
import garlarex.com.pos_print.api.model.Categories
import garlarex.com.pos_print.api.model.CloseSale
import garlarex.com.pos_print.api.model.Config
import garlarex.com.pos_print.api.model.CustomerDetails
import garlarex.com.pos_print.api.model.Discounts
import garlarex.com.pos_print.api.model.Expense
import garlarex.com.pos_print.api.model.ExpenseCat
import garlarex.com.pos_print.api.model.FloorDetails
import garlarex.com.pos_print.api.model.Gst
import garlarex.com.pos_print.api.model.MoneyExchange
import garlarex.com.pos_print.api.model.Offers
import garlarex.com.pos_print.api.model.PaymentDetails
import garlarex.com.pos_print.api.model.Products
import garlarex.com.pos_print.api.model.PromoCode
import garlarex.com.pos_print.api.model.Reports
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.ShopDetails
import garlarex.com.pos_print.api.model.Stock
import garlarex.com.pos_print.api.model.StockTransaction
import garlarex.com.pos_print.api.model.SubCategory
import garlarex.com.pos_print.api.model.Supplier
import garlarex.com.pos_print.api.model.TableDetails
import garlarex.com.pos_print.api.model.Taxes
import garlarex.com.pos_print.api.model.UserLog
import garlarex.com.pos_print.api.model.Users

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Nothing goes over the network until the returned Call is run with execute(), which blocks the
 * calling thread, or with enqueue(). A Call runs once, so a retry needs clone() or a fresh method
 * call. Each token string is sent exactly as given in the Authorization header, so any scheme
 * prefix the server expects must already be part of it; the parameters are non-null String, so
 * Kotlin callers cannot leave the header out.
 */
public interface ApiInterface {

    @get:GET("get_web_config")
    val config: Call<APIResponse<Config>>

    /**
     * The Users object is the request body and a Users comes back inside APIResponse. The same
     * shape is shared by check_session, login, register, logout and the other user calls below, so
     * one Users instance can feed several of them.
     */
    @POST("get_sync")
    fun getSync(@Body data: Users, @Header("Authorization") token : String): Call<APIResponse<Users>>

    /**
     * A single SaleOrder is posted while the reply is decoded as APIListResponse<SaleOrder>, the
     * same reply type getPreCloseSaleOrderAll returns for a CloseSale body.
     */
    @POST("get_sale_order_all")
    fun getSaleOrderAll(@Body saveOrder: SaleOrder, @Header("Authorization") token : String): Call<APIListResponse<SaleOrder>>

    /**
     * Unlike the other lookups, this call takes no token parameter, so a Call can be built without
     * a session; the PromoCode body goes out and a PromoCode comes back in APIResponse.
     */
    @POST("get_check_promo_code")
    fun getCheckPromoCode(@Body promoCodeDetails: PromoCode): Call<APIResponse<PromoCode>>

    /**
     * The stock, stock-transaction and supplier lookups follow one pattern: one model posted as
     * the body plus the token, with the reply decoded into APIListResponse of that same model
     * type.
     */
    @POST("get_stock_transaction_list")
    fun getAllStockTransactionList(@Body stockTrans: StockTransaction, @Header("Authorization") token : String): Call<APIListResponse<StockTransaction>>

    @POST("get_stock_list")
    fun getAllStockList(@Body stock: Stock, @Header("Authorization") token : String): Call<APIListResponse<Stock>>

    /**
     * The parameter name is only a Kotlin name; Retrofit serialises the Supplier object itself, so
     * renaming the parameter does not change the request.
     */
    @POST("get_supplier_list")
    fun getAllSupplierList(@Body suppliter: Supplier, @Header("Authorization") token : String): Call<APIListResponse<Supplier>>

    /**
     * An Expense body goes out and the reply is read as a list wrapper of Expense.
     */
    @POST("get_expense_all")
    fun getExpenses(@Body expense: Expense, @Header("Authorization") token : String): Call<APIListResponse<Expense>>

    /**
     * There is no body parameter on this POST, so Retrofit sends an empty request body and only
     * the Authorization header carries data.
     */
    @POST("get_expense_cat_all")
    fun getExpenseCategories(@Header("Authorization") token : String): Call<APIListResponse<ExpenseCat>>

    /**
     * The request type and the reply type differ: a CloseSale is posted, but the reply is decoded
     * as APIListResponse<SaleOrder>, so callers must read sale orders from it, not CloseSale
     * records.
     */
    @POST("get_pre_close_sale")
    fun getPreCloseSaleOrderAll(@Body close_sale: CloseSale, @Header("Authorization") token : String): Call<APIListResponse<SaleOrder>>

    /**
     * The MoneyExchange body and the list reply share one model type, matching insertMoneyExOrder
     * further down.
     */
    @POST("get_money_exchange_order_all")
    fun getMoneyExchangeOrderAll(@Body money_exchange: MoneyExchange, @Header("Authorization") token : String): Call<APIListResponse<MoneyExchange>>

    /**
     * check_session posts the Users object together with the token, so both must be at hand; the
     * reply is a single Users in APIResponse.
     */
    @POST("check_session")
    fun getCheckSession(@Body user: Users, @Header("Authorization") token : String): Call<APIResponse<Users>>

    /**
     * Login takes no token parameter, since it is the call that runs before a session exists; the
     * Users body is sent as serialised by the converter.
     */
    @POST("login")
    fun getUserLogin(@Body user: Users): Call<APIResponse<Users>>

    /**
     * Registration, like login, sends no Authorization header.
     */
    @POST("register")
    fun register(@Body user: Users): Call<APIResponse<Users>>

    /**
     * Sends no token; the Users body is the only input.
     */
    @POST("send_forget_mail")
    fun sendForgetMail(@Body user: Users): Call<APIResponse<Users>>

    @GET("send_verify_mail")
    fun sendVerifyMail(@Query("email") email: String): Call<APIResponse<Users>>

    /**
     * Requires the caller's token in addition to the Users body whose password is to change.
     */
    @POST("change_password_by_admin")
    fun changePasswordByAdmin(@Body user: Users, @Header("Authorization") token : String): Call<APIResponse<Users>>

    /**
     * The whole query string is fixed in the annotation and sent as written, with nothing added at
     * call time. The reply uses APIResponse1 instead of the generic wrapper, and the path is
     * resolved against whatever base URL the Retrofit instance that created this proxy was given.
     */
    @GET("latest?access_key=YOUR_ACCESS_KEY")
    fun getLatestExchangeRate(): Call<APIResponse1>

    /**
     * The q and compact parameters are fixed in the path and apiKey is appended after them, so
     * passing k1 requests convert?q=USD_INR&compact=ultra&apiKey=k1. Like getLatestExchangeRate,
     * the reply is decoded as APIResponse1.
     */
    @GET("convert?q=USD_INR&compact=ultra")
    fun getCurrencyConvertor(@Query("apiKey") apiKey: String): Call<APIResponse1>

    /**
     * User Controller APIs
     */
    @POST("create_user")
    fun createUser(@Body user: Users, @Header("Authorization") token : String): Call<APIResponse<Users>>

    /**
     * Update and delete of a user both post the full Users object with the token; what identifies
     * the record is up to the object's fields as serialised.
     */
    @POST("update_user")
    fun updateUser(@Body user: Users, @Header("Authorization") token : String): Call<APIResponse<Users>>

    /**
     * The reply to a delete is still typed as APIResponse<Users>, so callers handle it the same
     * way as an update.
     */
    @POST("delete_user")
    fun deleteUser(@Body user: Users, @Header("Authorization") token : String): Call<APIResponse<Users>>

    /**
     * A single-session logout takes the token, whereas getLogoutFromAll below takes none.
     */
    @POST("logout")
    fun getLogout(@Body data: Users, @Header("Authorization") token : String): Call<APIResponse<Users>>

    /**
     * The only call that posts a UserLog; it needs the token and returns a UserLog in APIResponse.
     */
    @POST("update_floor_user_log")
    fun updateFloorUserLog(@Body data: UserLog, @Header("Authorization") token : String): Call<APIResponse<UserLog>>

    /**
     * No Authorization header is sent, so the Users body alone reaches the server.
     */
    @POST("logout_from_all")
    fun getLogoutFromAll(@Body data: Users): Call<APIResponse<Users>>


    /**
     * Setting Controller APIs
     */
    @POST("insert_setting")
    fun insertSettings(@Body setting: Settings): Call<APIResponse<Settings>>

    /**
     * Only the update needs a token; insertSettings above it takes the Settings body with no
     * header.
     */
    @POST("update_setting")
    fun updateSetting(@Body setting: Settings, @Header("Authorization") token : String): Call<APIResponse<Settings>>


    /**
     * Tax Controller APIs
     */
    @POST("insert_tax")
    fun insertTax(@Body tax: Taxes, @Header("Authorization") token : String): Call<APIResponse<Taxes>>

    /**
     * The tax calls post a Taxes body with the token, and each returns a Taxes in APIResponse; the
     * GST calls below repeat the pattern with Gst.
     */
    @POST("update_tax")
    fun updateTax(@Body tax: Taxes, @Header("Authorization") token : String): Call<APIResponse<Taxes>>

    /**
     * Deletion sends the whole Taxes object as JSON, not just an id field.
     */
    @POST("delete_tax")
    fun deleteTax(@Body tax: Taxes, @Header("Authorization") token : String): Call<APIResponse<Taxes>>


    /**
     * GST Controller APIs
     */
    @POST("insert_gst")
    fun insertGst(@Body gst: Gst, @Header("Authorization") token : String): Call<APIResponse<Gst>>

    /**
     * Same body-and-token pattern as the tax calls, with Gst as both request and reply type.
     */
    @POST("update_gst")
    fun updateGst(@Body gst: Gst, @Header("Authorization") token : String): Call<APIResponse<Gst>>

    /**
     * Deletion posts the whole Gst object.
     */
    @POST("delete_gst")
    fun deleteGst(@Body gst: Gst, @Header("Authorization") token : String): Call<APIResponse<Gst>>


    /**
     * Category Controller APIs
     */
    @Multipart
    @POST("insert_category")
    fun insertCategory(@Part("tuser_id") sh_tuser_id: RequestBody?,
                       @Part("cat_name") sh_cat_name: RequestBody?,
                       @Part("other_ln_name") sh_other_ln_name: RequestBody?,
                       @Part("price_include") sh_price_include: RequestBody?,
                       @Part("gst_id") sh_gst_id: RequestBody?,
                       @Part("tax_id") sh_tax_id: RequestBody?,
                       @Part("created_at") sh_created_at: RequestBody?,
                       @Part("updated_at") sh_updated_at: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<Categories>>

    @Multipart
    @POST("insert_category")
    fun insertCategory(@Part("tuser_id") sh_tuser_id: RequestBody?,
                       @Part("cat_name") sh_cat_name: RequestBody?,
                       @Part("other_ln_name") sh_other_ln_name: RequestBody?,
                       @Part("price_include") sh_price_include: RequestBody?,
                       @Part("gst_id") sh_gst_id: RequestBody?,
                       @Part("tax_id") sh_tax_id: RequestBody?,
                       @Part("created_at") sh_created_at: RequestBody?,
                       @Part("updated_at") sh_updated_at: RequestBody?,
                       @Part file: MultipartBody.Part?, @Part("uploads") sh_uploads: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<Categories>>

    /**
     * The update keys on cat_id and sends the current cat_image value as a text part, but has no
     * created_at part, so the creation time is never re-sent on update.
     */
    @Multipart
    @POST("update_category")
    fun updateCategory(@Part(value = "cat_id") sh_cat_id: RequestBody?,
                       @Part(value = "cat_name") sh_cat_name: RequestBody?,
                       @Part(value = "other_ln_name") sh_other_ln_name: RequestBody?,
                       @Part(value = "cat_image") sh_cat_images: RequestBody?,
                       @Part(value = "price_include") sh_price_include: RequestBody?,
                       @Part(value = "gst_id") sh_gst_id: RequestBody?,
                       @Part(value = "tax_id") sh_tax_id: RequestBody?,
                       @Part(value = "updated_at") sh_updated_at: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<Categories>>

    /**
     * Two parameters are bound to the same cat_image name; each non-null one becomes its own form
     * part, so passing two values sends cat_image twice, and passing null for one sends just the
     * other. The file and uploads parts work as in the insert overload.
     */
    @Multipart
    @POST("update_category")
    fun updateCategory(@Part(value = "cat_id") sh_cat_id: RequestBody?,
                       @Part(value = "cat_name") sh_cat_name: RequestBody?,
                       @Part(value = "other_ln_name") sh_other_ln_name: RequestBody?,
                       @Part(value = "cat_image") sh_cat_image: RequestBody?,
                       @Part(value = "cat_image") sh_cat_image1: RequestBody?,
                       @Part(value = "price_include") sh_price_include: RequestBody?,
                       @Part(value = "gst_id") sh_gst_id: RequestBody?,
                       @Part(value = "tax_id") sh_tax_id: RequestBody?,
                       @Part(value = "updated_at") sh_updated_at: RequestBody?,
                       @Part file: MultipartBody.Part?, @Part("uploads") sh_uploads: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<Categories>>

    /**
     * Deletion is a JSON post of the whole Categories object, not a multipart form.
     */
    @POST("delete_category")
    fun deleteCategory(@Body category: Categories, @Header("Authorization") token : String): Call<APIResponse<Categories>>


    /**
     * SubCategory Controller APIs
     */
    @Multipart
    @POST("insert_sub_category")
    fun insertSubCategory(@Part("cat_id") sh_cat_id: RequestBody?,
                          @Part("cat_name") sh_cat_name: RequestBody?,
                          @Part("other_ln_name") sh_other_ln_name: RequestBody?,
                          @Part("price_include") sh_price_include: RequestBody?,
                          @Part("gst_id") sh_gst_id: RequestBody?,
                          @Part("tax_id") sh_tax_id: RequestBody?,
                          @Part("created_at") sh_created_at: RequestBody?,
                          @Part("updated_at") sh_updated_at: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<SubCategory>>

    /**
     * The sub-category insert keys on cat_id where the category insert keys on tuser_id; otherwise
     * its parts, and this file overload, mirror insertCategory.
     */
    @Multipart
    @POST("insert_sub_category")
    fun insertSubCategory(@Part("cat_id") sh_cat_id: RequestBody?,
                          @Part("cat_name") sh_cat_name: RequestBody?,
                          @Part("other_ln_name") sh_other_ln_name: RequestBody?,
                          @Part("price_include") sh_price_include: RequestBody?,
                          @Part("gst_id") sh_gst_id: RequestBody?,
                          @Part("tax_id") sh_tax_id: RequestBody?,
                          @Part("created_at") sh_created_at: RequestBody?,
                          @Part("updated_at") sh_updated_at: RequestBody?,
                          @Part file: MultipartBody.Part?, @Part("uploads") sh_uploads: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<SubCategory>>

    /**
     * Both scat_id and cat_id are sent, so an update carries the sub-category's own id and its
     * cat_id together; cat_name is the part name used here too.
     */
    @Multipart
    @POST("update_sub_category")
    fun updateSubCategory(@Part(value = "scat_id") sh_scat_id: RequestBody?,
                          @Part(value = "cat_id") sh_cat_id: RequestBody?,
                          @Part(value = "cat_name") sh_cat_name: RequestBody?,
                          @Part(value = "other_ln_name") sh_other_ln_name: RequestBody?,
                          @Part(value = "cat_image") sh_cat_image: RequestBody?,
                          @Part(value = "price_include") sh_price_include: RequestBody?,
                          @Part(value = "gst_id") sh_gst_id: RequestBody?,
                          @Part(value = "tax_id") sh_tax_id: RequestBody?,
                          @Part(value = "updated_at") sh_updated_at: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<SubCategory>>

    /**
     * Like updateCategory, two parameters map to cat_image, and each non-null one is sent as a
     * separate part under that name.
     */
    @Multipart
    @POST("update_sub_category")
    fun updateSubCategory(@Part(value = "scat_id") sh_scat_id: RequestBody?,
                          @Part(value = "cat_id") sh_cat_id: RequestBody?,
                          @Part(value = "cat_name") sh_cat_name: RequestBody?,
                          @Part(value = "other_ln_name") sh_other_ln_name: RequestBody?,
                          @Part(value = "cat_image") sh_cat_image: RequestBody?,
                          @Part(value = "cat_image") sh_cat_image1: RequestBody?,
                          @Part(value = "price_include") sh_price_include: RequestBody?,
                          @Part(value = "gst_id") sh_gst_id: RequestBody?,
                          @Part(value = "tax_id") sh_tax_id: RequestBody?,
                          @Part(value = "updated_at") sh_updated_at: RequestBody?,
                          @Part file: MultipartBody.Part?, @Part("uploads") sh_uploads: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<SubCategory>>

    /**
     * Posts the whole SubCategory as JSON with the token.
     */
    @POST("delete_sub_category")
    fun deleteSubCategory(@Body subCategory: SubCategory, @Header("Authorization") token : String): Call<APIResponse<SubCategory>>


    /**
     * Product Controller APIs
     */
    @Multipart
    @POST("insert_product")
    fun insertProduct(@Part("tuser_id") sh_tuser_id: RequestBody?,
                      @Part("product_name") sh_product_name: RequestBody?,
                      @Part("other_ln_name") sh_other_ln_name: RequestBody?,
                      @Part("cat_id") sh_cat_id: RequestBody?,
                      @Part("scat_id") sh_scat_id: RequestBody?,
                      @Part("partner_id") sh_partner_id: RequestBody?,
                      @Part("weight") sh_weight: RequestBody?,
                      @Part("unit_id") sh_unit_id: RequestBody?,
                      @Part("selling_price") sh_selling_price: RequestBody?,
                      @Part("purchased_price") sh_purchased_price: RequestBody?,
                      @Part("mrp_price") sh_mrp_price: RequestBody?,
                      @Part("record_level") sh_record_level: RequestBody?,
                      @Part("stock_in_hand") sh_stock_in_hand: RequestBody?,
                      @Part("need_stock_maintain") sh_need_stock_maintain: RequestBody?,
                      @Part("bardcode_number") sh_bardcode_number: RequestBody?,
                      @Part("gst_id") sh_gst_id: RequestBody?,
                      @Part("gst_include") sh_price_include: RequestBody?,
                      @Part("created_at") sh_created_at: RequestBody?,
                      @Part("updated_at") sh_updated_at: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<Products>>

    /**
     * The parameter named sh_price_include feeds the part named gst_include, so callers must pass
     * the GST-include value in that slot. Part names such as bardcode_number must match the
     * server's field names exactly as written, since Retrofit sends them verbatim.
     */
    @Multipart
    @POST("insert_product")
    fun insertProduct(@Part("tuser_id") sh_tuser_id: RequestBody?,
                      @Part("product_name") sh_product_name: RequestBody?,
                      @Part("other_ln_name") sh_other_ln_name: RequestBody?,
                      @Part("cat_id") sh_cat_id: RequestBody?,
                      @Part("scat_id") sh_scat_id: RequestBody?,
                      @Part("partner_id") sh_partner_id: RequestBody?,
                      @Part("weight") sh_weight: RequestBody?,
                      @Part("unit_id") sh_unit_id: RequestBody?,
                      @Part("selling_price") sh_selling_price: RequestBody?,
                      @Part("purchased_price") sh_purchased_price: RequestBody?,
                      @Part("mrp_price") sh_mrp_price: RequestBody?,
                      @Part("record_level") sh_record_level: RequestBody?,
                      @Part("stock_in_hand") sh_stock_in_hand: RequestBody?,
                      @Part("need_stock_maintain") sh_need_stock_maintain: RequestBody?,
                      @Part("bardcode_number") sh_bardcode_number: RequestBody?,
                      @Part("gst_id") sh_gst_id: RequestBody?,
                      @Part("gst_include") sh_price_include: RequestBody?,
                      @Part("created_at") sh_created_at: RequestBody?,
                      @Part("updated_at") sh_updated_at: RequestBody?,
                      @Part file: MultipartBody.Part?, @Part("uploads") sh_uploads: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<Products>>

    /**
     * The update adds product_id and a product_image text part, and unlike the category updates
     * still carries created_at, so callers must supply it or pass null to leave it out.
     */
    @Multipart
    @POST("update_product")
    fun updateProduct(@Part("product_id") sh_product_id: RequestBody?,
                      @Part("product_name") sh_product_name: RequestBody?,
                      @Part("other_ln_name") sh_other_ln_name: RequestBody?,
                      @Part("cat_id") sh_cat_id: RequestBody?,
                      @Part("scat_id") sh_scat_id: RequestBody?,
                      @Part("partner_id") sh_partner_id: RequestBody?,
                      @Part("product_image") sh_product_image: RequestBody?,
                      @Part("weight") sh_weight: RequestBody?,
                      @Part("unit_id") sh_unit_id: RequestBody?,
                      @Part("selling_price") sh_selling_price: RequestBody?,
                      @Part("purchased_price") sh_purchased_price: RequestBody?,
                      @Part("mrp_price") sh_mrp_price: RequestBody?,
                      @Part("record_level") sh_record_level: RequestBody?,
                      @Part("stock_in_hand") sh_stock_in_hand: RequestBody?,
                      @Part("need_stock_maintain") sh_need_stock_maintain: RequestBody?,
                      @Part("bardcode_number") sh_bardcode_number: RequestBody?,
                      @Part("gst_id") sh_gst_id: RequestBody?,
                      @Part("gst_include") sh_price_include: RequestBody?,
                      @Part("created_at") sh_created_at: RequestBody?,
                      @Part("updated_at") sh_updated_at: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<Products>>

    /**
     * File variant of the product update; a null file argument makes it behave like the overload
     * above.
     */
    @Multipart
    @POST("update_product")
    fun updateProduct(@Part("product_id") sh_product_id: RequestBody?,
                      @Part("product_name") sh_product_name: RequestBody?,
                      @Part("other_ln_name") sh_other_ln_name: RequestBody?,
                      @Part("cat_id") sh_cat_id: RequestBody?,
                      @Part("scat_id") sh_scat_id: RequestBody?,
                      @Part("partner_id") sh_partner_id: RequestBody?,
                      @Part("product_image") sh_product_image: RequestBody?,
                      @Part("weight") sh_weight: RequestBody?,
                      @Part("unit_id") sh_unit_id: RequestBody?,
                      @Part("selling_price") sh_selling_price: RequestBody?,
                      @Part("purchased_price") sh_purchased_price: RequestBody?,
                      @Part("mrp_price") sh_mrp_price: RequestBody?,
                      @Part("record_level") sh_record_level: RequestBody?,
                      @Part("stock_in_hand") sh_stock_in_hand: RequestBody?,
                      @Part("need_stock_maintain") sh_need_stock_maintain: RequestBody?,
                      @Part("bardcode_number") sh_bardcode_number: RequestBody?,
                      @Part("gst_id") sh_gst_id: RequestBody?,
                      @Part("gst_include") sh_price_include: RequestBody?,
                      @Part("created_at") sh_created_at: RequestBody?,
                      @Part("updated_at") sh_updated_at: RequestBody?,
                      @Part file: MultipartBody.Part?, @Part("uploads") sh_uploads: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<Products>>

    /**
     * Deletion posts the whole Products object as JSON with the token.
     */
    @POST("delete_product")
    fun deleteProduct(@Body reference: Products, @Header("Authorization") token : String): Call<APIResponse<Products>>


    /**
     * Floor Controller APIs
     */
    @POST("insert_floor")
    fun insertFloor(@Body floor: FloorDetails, @Header("Authorization") token : String): Call<APIResponse<FloorDetails>>

    /**
     * The floor calls share one shape: a FloorDetails body plus the token, returning a
     * FloorDetails in APIResponse.
     */
    @POST("update_floor")
    fun updateFloor(@Body floor: FloorDetails, @Header("Authorization") token : String): Call<APIResponse<FloorDetails>>

    /**
     * Deletion posts the whole FloorDetails object.
     */
    @POST("delete_floor")
    fun deleteFloor(@Body floor: FloorDetails, @Header("Authorization") token : String): Call<APIResponse<FloorDetails>>

    /**
     * Table Controller APIs
     */
    @POST("insert_table")
    fun insertTable(@Body table: TableDetails, @Header("Authorization") token : String): Call<APIResponse<TableDetails>>

    /**
     * Table calls mirror the floor calls, with TableDetails as request and reply type.
     */
    @POST("update_table")
    fun updateTable(@Body table: TableDetails, @Header("Authorization") token : String): Call<APIResponse<TableDetails>>

    /**
     * Deletion posts the whole TableDetails object.
     */
    @POST("delete_table")
    fun deleteTable(@Body table: TableDetails, @Header("Authorization") token : String): Call<APIResponse<TableDetails>>


    /**
     * Customer Controller APIs
     */
    @POST("insert_customer")
    fun insertCustomer(@Body customer: CustomerDetails, @Header("Authorization") token : String): Call<APIResponse<CustomerDetails>>

    /**
     * Customer update and delete post a full CustomerDetails object with the token.
     */
    @POST("update_customer")
    fun updateCustomer(@Body customer: CustomerDetails, @Header("Authorization") token : String): Call<APIResponse<CustomerDetails>>

    /**
     * The reply type stays CustomerDetails even on delete.
     */
    @POST("delete_customer")
    fun deleteCustomer(@Body customer: CustomerDetails, @Header("Authorization") token : String): Call<APIResponse<CustomerDetails>>

    /**
     * Discount Controller APIs
     */
    @POST("insert_discount")
    fun insertDiscount(@Body discount: Discounts, @Header("Authorization") token : String): Call<APIResponse<Discounts>>

    /**
     * Discount calls post a Discounts body with the token and read back a single Discounts.
     */
    @POST("update_discount")
    fun updateDiscount(@Body discount: Discounts, @Header("Authorization") token : String): Call<APIResponse<Discounts>>

    /**
     * Deletion posts the whole Discounts object.
     */
    @POST("delete_discount")
    fun deleteDiscount(@Body discount: Discounts, @Header("Authorization") token : String): Call<APIResponse<Discounts>>


    /**
     * Branch Controller APIs
     */
    @POST("insert_branch")
    fun insertBranch(@Body branch: Branches, @Header("Authorization") token : String): Call<APIResponse<Branches>>

    /**
     * The path is update_branch_details, unlike the plain insert_ and delete_ naming of the other
     * branch calls, so it has to be kept as written.
     */
    @POST("update_branch_details")
    fun updateBranch(@Body branch: Branches, @Header("Authorization") token : String): Call<APIResponse<Branches>>

    /**
     * Deletion posts the whole Branches object.
     */
    @POST("delete_branch")
    fun deleteBranch(@Body branch: Branches, @Header("Authorization") token : String): Call<APIResponse<Branches>>

    /**
     * Shop Controller APIs
     */
    @Multipart
    @POST("insert_shop_main_branch")
    fun insertShopMainBranch(@Part("tuser_id") sh_tuser_id: RequestBody?,
                             @Part("shop_name") sh_shop_name: RequestBody?,
                             @Part("tin_number") sh_tin_number: RequestBody?,
                             @Part("gst_number") sh_gst_number: RequestBody?,
                             @Part("license_number") sh_license_number: RequestBody?,
                             @Part("logo") sh_logo: RequestBody?,
                             @Part("branch_name") sh_branch_name: RequestBody?,
                             @Part("branch_code") sh_branch_code: RequestBody?,
                             @Part("branch_address") sh_branch_address: RequestBody?,
                             @Part("branch_number1") sh_branch_number1: RequestBody?,
                             @Part("branch_number2") sh_branch_number2: RequestBody?,
                             @Part("created_at") sh_created_at: RequestBody?,
                             @Part("updated_at") sh_updated_at: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<ShopDetails>>

    /**
     * One multipart request carries both the shop fields and its main branch fields; the file part
     * and its uploads field are added here, and null arguments are dropped from the form.
     */
    @Multipart
    @POST("insert_shop_main_branch")
    fun insertShopMainBranch(@Part("tuser_id") sh_tuser_id: RequestBody?,
                             @Part("shop_name") sh_shop_name: RequestBody?,
                             @Part("tin_number") sh_tin_number: RequestBody?,
                             @Part("gst_number") sh_gst_number: RequestBody?,
                             @Part("license_number") sh_license_number: RequestBody?,
                             @Part("logo") sh_logo: RequestBody?,
                             @Part("branch_name") sh_branch_name: RequestBody?,
                             @Part("branch_code") sh_branch_code: RequestBody?,
                             @Part("branch_address") sh_branch_address: RequestBody?,
                             @Part("branch_number1") sh_branch_number1: RequestBody?,
                             @Part("branch_number2") sh_branch_number2: RequestBody?,
                             @Part("created_at") sh_created_at: RequestBody?,
                             @Part("updated_at") sh_updated_at: RequestBody?,
                             @Part file: MultipartBody.Part?, @Part("uploads") sh_uploads: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<ShopDetails>>

    /**
     * The update identifies both records, the shop through shop_id and the branch through
     * branch_id, and keeps the logo as a text part; there is no created_at part.
     */
    @Multipart
    @POST("update_shop_main_branch")
    fun updateShopMainBranch(@Part("shop_id") sh_shop_id: RequestBody?,
                             @Part("shop_name") sh_shop_name: RequestBody?,
                             @Part("tin_number") sh_tin_number: RequestBody?,
                             @Part("gst_number") sh_gst_number: RequestBody?,
                             @Part("license_number") sh_license_number: RequestBody?,
                             @Part("logo") sh_logo: RequestBody?,
                             @Part("branch_id") sh_branch_id: RequestBody?,
                             @Part("branch_name") sh_branch_name: RequestBody?,
                             @Part("branch_code") sh_branch_code: RequestBody?,
                             @Part("branch_address") sh_branch_address: RequestBody?,
                             @Part("branch_number1") sh_branch_number1: RequestBody?,
                             @Part("branch_number2") sh_branch_number2: RequestBody?,
                             @Part("updated_at") sh_updated_at: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<ShopDetails>>

    /**
     * File variant of the shop update, with the same skipping of null parts.
     */
    @Multipart
    @POST("update_shop_main_branch")
    fun updateShopMainBranch(@Part("shop_id") sh_shop_id: RequestBody?,
                             @Part("shop_name") sh_shop_name: RequestBody?,
                             @Part("tin_number") sh_tin_number: RequestBody?,
                             @Part("gst_number") sh_gst_number: RequestBody?,
                             @Part("license_number") sh_license_number: RequestBody?,
                             @Part("logo") sh_logo: RequestBody?,
                             @Part("branch_id") sh_branch_id: RequestBody?,
                             @Part("branch_name") sh_branch_name: RequestBody?,
                             @Part("branch_code") sh_branch_code: RequestBody?,
                             @Part("branch_address") sh_branch_address: RequestBody?,
                             @Part("branch_number1") sh_branch_number1: RequestBody?,
                             @Part("branch_number2") sh_branch_number2: RequestBody?,
                             @Part("updated_at") sh_updated_at: RequestBody?,
                             @Part file: MultipartBody.Part?, @Part("uploads") sh_uploads: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<ShopDetails>>


    /**
     * Offer Controller APIs
     */
    @Multipart
    @POST("insert_offer")
    fun insertOffer(@Part("tuser_id") sh_tuser_id: RequestBody?,
                    @Part("product_id") sh_product_id: RequestBody?,
                    @Part("offer_name") sh_offer_name: RequestBody?,
                    @Part("offer_validity") sh_offer_validity: RequestBody?,
                    @Part("created_at") sh_created_at: RequestBody?,
                    @Part("updated_at") sh_updated_at: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<Offers>>

    /**
     * Offers tie to a product through product_id; this overload adds the optional file and uploads
     * parts to the insert.
     */
    @Multipart
    @POST("insert_offer")
    fun insertOffer(@Part("tuser_id") sh_tuser_id: RequestBody?,
                    @Part("product_id") sh_product_id: RequestBody?,
                    @Part("offer_name") sh_offer_name: RequestBody?,
                    @Part("offer_validity") sh_offer_validity: RequestBody?,
                    @Part("created_at") sh_created_at: RequestBody?,
                    @Part("updated_at") sh_updated_at: RequestBody?,
                    @Part file: MultipartBody.Part?, @Part("uploads") sh_uploads: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<Offers>>

    /**
     * The update keys on offer_id and sends the existing offer_image as text, without created_at.
     */
    @Multipart
    @POST("update_offer")
    fun updateOffer(@Part("offer_id") sh_offer_id: RequestBody?,
                    @Part("product_id") sh_product_id: RequestBody?,
                    @Part("offer_name") sh_offer_name: RequestBody?,
                    @Part("offer_image") sh_offer_image: RequestBody?,
                    @Part("offer_validity") sh_offer_validity: RequestBody?,
                    @Part("updated_at") sh_updated_at: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<Offers>>

    /**
     * File variant of the offer update; a null file leaves only the text parts.
     */
    @Multipart
    @POST("update_offer")
    fun updateOffer(@Part("offer_id") sh_offer_id: RequestBody?,
                    @Part("product_id") sh_product_id: RequestBody?,
                    @Part("offer_name") sh_offer_name: RequestBody?,
                    @Part("offer_image") sh_offer_image: RequestBody?,
                    @Part("offer_validity") sh_offer_validity: RequestBody?,
                    @Part("updated_at") sh_updated_at: RequestBody?,
                    @Part file: MultipartBody.Part?, @Part("uploads") sh_uploads: RequestBody?, @Header("Authorization") token : String): Call<APIResponse<Offers>>


    /**
     * Deletion posts the whole Offers object as JSON.
     */
    @POST("delete_offer")
    fun deleteOffer(@Body offer: Offers, @Header("Authorization") token : String): Call<APIResponse<Offers>>


    /**
     * Supplier Controller APIs
     */
    @POST("insert_supplier")
    fun insertSupplier(@Body supplier: Supplier, @Header("Authorization") token : String): Call<APIResponse<Supplier>>

    /**
     * Supplier update and delete post a full Supplier object with the token.
     */
    @POST("update_supplier")
    fun updateSupplier(@Body supplier: Supplier, @Header("Authorization") token : String): Call<APIResponse<Supplier>>

    /**
     * The reply is a single Supplier in APIResponse.
     */
    @POST("delete_supplier")
    fun deleteSupplier(@Body supplier: Supplier, @Header("Authorization") token : String): Call<APIResponse<Supplier>>


    /**
     * Sale order Controller APIs
     */
    @POST("sale_order_update")
    fun saleOrderUpdate(@Body data: SaleOrder, @Header("Authorization") token : String): Call<APIResponse<SaleOrder>>

    /**
     * The list is serialised as a JSON array in one request, and the reply is read as a list
     * wrapper of SaleOrder, unlike saleOrderUpdate which sends and receives a single order.
     */
    @POST("sale_order_sync")
    fun saleOrderSync(@Body data: List<SaleOrder>, @Header("Authorization") token : String): Call<APIListResponse<SaleOrder>>

    /**
     * A CloseSale goes out and a single CloseSale comes back.
     */
    @POST("insert_close_sale")
    fun insertCloseSale(@Body data: CloseSale, @Header("Authorization") token : String): Call<APIResponse<CloseSale>>

    /**
     * Writes one MoneyExchange record; getMoneyExchangeOrderAll reads them back as a list.
     */
    @POST("insert_money_exchange_order")
    fun insertMoneyExOrder(@Body money_exchange: MoneyExchange, @Header("Authorization") token : String): Call<APIResponse<MoneyExchange>>

    /**
     * The PaymentDetails object is posted whole, with the token.
     */
    @POST("delete_payment")
    fun deletePayment(@Body paymentDetails: PaymentDetails, @Header("Authorization") token : String): Call<APIResponse<PaymentDetails>>


    /**
     * Stock Controller APIs
     */
    @POST("insert_stock_transaction")
    fun insertStock(@Body data: Stock, @Header("Authorization") token : String): Call<APIResponse<Stock>>

    /**
     * Shares the insert_stock_transaction path with insertStock above, which posts a Stock body;
     * this method posts a StockTransaction instead, so the body type alone tells the two requests
     * apart.
     */
    @POST("insert_stock_transaction")
    fun insertStockTransaction(@Body stockTransaction: StockTransaction, @Header("Authorization") token : String): Call<APIResponse<StockTransaction>>

    /**
     * Posts a Settings object to insert_customer_payment and sends no Authorization header.
     */
    @POST("insert_customer_payment")
    fun insertCustomerPayment(@Body settings: Settings): Call<APIResponse<Settings>>


    /**
     * Expense Controller APIs
     */
    @POST("insert_expense")
    fun insertExpense(@Body expense: Expense, @Header("Authorization") token : String): Call<APIResponse<Expense>>

    /**
     * The list goes out as a JSON array, but the reply is decoded as a single-object
     * APIResponse<Expense>, not a list wrapper.
     */
    @POST("insert_expense_multiple")
    fun insertExpenses(@Body expense: List<Expense>, @Header("Authorization") token : String): Call<APIResponse<Expense>>

    /**
     * Expense update and delete post the whole Expense object with the token.
     */
    @POST("update_expense")
    fun updateExpense(@Body expense: Expense, @Header("Authorization") token : String): Call<APIResponse<Expense>>

    /**
     * The reply to a delete is still typed as a single Expense.
     */
    @POST("delete_expense")
    fun deleteExpense(@Body expense: Expense, @Header("Authorization") token : String): Call<APIResponse<Expense>>


    /**
     * Reports Controller APIs
     */
    @POST("category_wise_report")
    fun getCategoryWiseReport(@Body reports: Reports, @Header("Authorization") token : String): Call<APIListResponse<Reports>>

    /**
     * Each report call posts a Reports object and decodes the reply into a list wrapper of the
     * same type, so one model serves as both request and result rows.
     */
    @POST("product_wise_report")
    fun getProductWiseReport(@Body reports: Reports, @Header("Authorization") token : String): Call<APIListResponse<Reports>>

    /**
     * Same shape as the category and product reports, on the cashier_wise_report path.
     */
    @POST("cashier_wise_report")
    fun getCashierWiseReport(@Body reports: Reports, @Header("Authorization") token : String): Call<APIListResponse<Reports>>

}
