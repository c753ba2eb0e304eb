/*
 * Shows products as a RecyclerView grid where each cell carries the name or names chosen by the
 * language setting, the formatted price, an image, and the quantity this product already has in
 * the current sale order. That quantity is read from the local database. addProducts fills both
 * the full list and the shown list, and it must run before the grid is bound. The filter from
 * getFilter replaces only productsFilter, which binding and item count read, while products keeps
 * the full set. Taps on the cell, plus, minus or quantity pass the bound product to the
 * ProductGridAdapterListener.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.ImageUtils

import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Products
import garlarex.com.pos_print.api.model.SaleOrderItems
import garlarex.com.pos_print.api.model.Settings

class ProductGridAdapter(context:Context, listener: ProductGridAdapterListener) :
    RecyclerView.Adapter<ProductGridAdapter.ProductViewHolder>() {
    /**
     * Nullable, but it is set in init and unwrapped with !! in onBindViewHolder.
     */
    var context: Context?
    lateinit var products: ArrayList<Products>
    /**
     * This is the list on screen. After addProducts or an empty query it is the same object as
     * products, and after a non-empty query it is a new list.
     */
    lateinit var productsFilter: ArrayList<Products>
    internal var clickListener: ProductGridAdapterListener
    var settings: Settings
    /**
     * The adapter only reports which product was acted on and changes no quantities or lists
     * itself.
     */
    interface ProductGridAdapterListener {
        fun onProductSelected(product: Products)
        fun onPlusItem(product: Products)
        fun onMinusItem(product: Products)
        fun onQuantityEdit(product: Products)
    }

    init {
        this.context = context
        this.clickListener = listener
        // Settings are read once here, so a later change to stored settings is not seen by this
        // adapter. If getUserSetting returns null, the !! throws.
        settings = SessionUtil().getUserSetting(context)!!
    }

    /**
     * Both fields point to the same list, not a copy. Reading either lateinit field before this
     * call throws UninitializedPropertyAccessException. No notify is sent here, so an adapter that
     * is already attached needs one separately.
     */
    fun addProducts(products: ArrayList<Products>) {
        this.products = products
        this.productsFilter = products
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {

        // getting the product shown at this position.
        val cartList = productsFilter.get(position)

        // after getting the data we are setting that data to our
        // text views and image view of our recycler view item.
        // Binding all Data With View
        holder?.bindItems(cartList,context!!, clickListener,position)
    }

    override fun getItemCount(): Int {
        return productsFilter.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // inflating our layout file on below line.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.gridrow_product, parent, false);

        // passing that view to our view holder.
        val viewHolder = ProductViewHolder(v)
        v.tag = viewHolder

        return viewHolder
    }



    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // method to set data to each item of recycler view.
        fun bindItems(
            cartList: Products,
            context: Context,
            clickListener: ProductGridAdapterListener,
            position: Int
        ) {
            // Binding all UI's
            val llayProduct = itemView.findViewById<LinearLayout>(R.id.llayProduct)
            val ivProduct = itemView.findViewById<ImageView>(R.id.ivProduct)
            val tvProductName = itemView.findViewById<TextView>(R.id.tvProductName)
            val tvProductNameOther = itemView.findViewById<TextView>(R.id.tvProductNameOther)
            val tvProductPrice = itemView.findViewById<TextView>(R.id.tvProductPrice)
            val tvQuantity = itemView.findViewById<TextView>(R.id.tvQuantity)
            val ibtnPlus = itemView.findViewById<ImageButton>(R.id.ibtnPlus)
            val ibtnMinus = itemView.findViewById<ImageButton>(R.id.ibtnMinus)
            val cvQuanControl = itemView.findViewById<CardView>(R.id.cvQuanControl)
            // Every bind opens a read connection and loads all items of the current order, so the
            // quantity reflects the database at bind time. An order id of 0 means there is no open
            // order, and quaList stays empty.
            val dbAccess = DbAccess(context)
            dbAccess.openRead()
            var quaList = ArrayList<SaleOrderItems>()
            if (SessionUtil().getCurrentSaleOrderId(context) != 0) {
                quaList = dbAccess.getSaleOrderItemsAllByOrder(SessionUtil().getCurrentSaleOrderId(context)) as ArrayList<SaleOrderItems>
            }
            dbAccess.close()


            // Any exception in this block is printed and swallowed, so a partly filled cell still
            // gets the click listeners set after it.
            try {
                // The setting picks which name views get text. ENGLISH hides the other-language
                // view, OTHER hides the English view, and BOTH fills both.
                if (settings.language_product_view == ConfigUtil.ProductView.ENGLISH) {
                    tvProductName.text = cartList.product_name
                    tvProductNameOther.visibility = View.GONE
                }
                if (settings.language_product_view == ConfigUtil.ProductView.OTHER) {
                    tvProductNameOther.text = cartList.other_ln_name
                    tvProductName.visibility = View.GONE
                }
                if (settings.language_product_view == ConfigUtil.ProductView.BOTH) {
                    tvProductName.text = cartList.product_name
                    tvProductNameOther.text = cartList.other_ln_name
                }
                // The price is formatted with the currency format from the stored settings.
                tvProductPrice.text =
                    FormatUtils.getInstance().getCurrencyFormat(settings.currency_format).format(
                        cartList.selling_price
                    )
                val path: String = cartList.product_image_local
                Log.d("ProductImage", "" + path)
                // A non-empty local path is used first. Otherwise the image loads from BASE_URL
                // joined with product_image.
                if (path != "") {
                    ImageUtils.getInstance().setImageFromLocal(path, ivProduct, context)
                } else {
                    ImageUtils.getInstance().setImageFromUrl(
                        ConfigUtil().BASE_URL + cartList.product_image,
                        ivProduct,
                        context
                    )
                }
                if (quaList.size != 0) {
                    // For example, if the order holds this product_id with quantity 3, the cell
                    // shows "3" and the quantity card is visible. With no match it shows "0" and
                    // the card is hidden.
                    val orderObj = quaList.find { it.product_id == cartList.product_id }
                    if (orderObj != null) {
                        tvQuantity.setText(orderObj.quantity.toString())

                        cvQuanControl.visibility = View.VISIBLE
                    } else {
                        tvQuantity.setText("0")
                        cvQuanControl.visibility = View.GONE
                    }
                    for (`data` in quaList) {
                        if (data.product_id == cartList.product_id) {

                        } else {

                        }
                    }

                } else {
                    tvQuantity.setText("0")
                    cvQuanControl.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Listeners are set again on every bind and capture this bind's product, so a recycled
            // view reports the product it now shows.
            llayProduct.setOnClickListener {
                clickListener.onProductSelected(cartList)
            }
            ibtnMinus.setOnClickListener { clickListener.onMinusItem(cartList) }
            ibtnPlus.setOnClickListener { clickListener.onPlusItem(cartList) }
            tvQuantity.setOnClickListener { clickListener.onQuantityEdit(cartList) }
        }

    }

    fun getFilter(): Filter {
        return object : Filter() {
            /**
             * This runs off the main thread, so it only builds the result list here.
             * publishResults assigns productsFilter on the main thread before notifying.
             */
            protected override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: ArrayList<Products>
                // An empty query returns the full list object itself.
                if (charString.isEmpty()) {
                    result = products
                } else {
                    val filteredList = ArrayList<Products>()
                    for (row in products) {
                        // match on product name, barcode or other-language name
                        if (row.product_name.toLowerCase().contains(charString.toLowerCase())
                            || row.bardcode_number.toString().toLowerCase().contains(charString.toLowerCase())
                            || row.other_ln_name.contains(charString)
                        ) {
                            filteredList.add(row)
                        }
                    }
                    result = filteredList
                }
                val filterResults = FilterResults()
                filterResults.values = result
                return filterResults
            }

            protected override fun publishResults(
                charSequence: CharSequence,
                filterResults: FilterResults
            ) {
                // This runs on the main thread. The unchecked cast holds because performFiltering
                // always stores an ArrayList<Products> in values.
                productsFilter = filterResults.values as ArrayList<Products>
                notifyDataSetChanged()
            }
        }
    }
}
