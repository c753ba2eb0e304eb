/*
 * Shows products in a RecyclerView, one listrow_product row each, with name, category and image,
 * and reports taps through ProductAdapterListener. Rows are read from productsFiltered, which
 * starts as the full products list. The Filter from getFilter replaces productsFiltered with name
 * matches and redraws every row. Each bind uses the user settings, read once at construction, to
 * pick the display name, and opens the local database to look up the category.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tamil.basicutils.utils.ImageUtils

import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Categories
import garlarex.com.pos_print.api.model.Products
import garlarex.com.pos_print.api.model.Settings

class ProductListAdapter(var context: Context, var products: List<Products>, var listener: ProductAdapterListener) : RecyclerView.Adapter<ProductListAdapter.ProductListViewHolder>() {

    /**
     * Both getItemCount and bindItems read this list, so the row count and the bound rows stay in
     * step; it starts as the same list as products and is replaced only in publishResults.
     */
    var productsFiltered: List<Products> = products
    /**
     * Read once when the adapter is created; bindItems dereferences it with !!, so it must be
     * non-null before any row binds.
     */
    var settings: Settings? = SessionUtil().getUserSetting(context)

    inner class ProductListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(context: Context, position: Int, listener: ProductAdapterListener) {

            val product = productsFiltered[position]

            val tvProductName = itemView.findViewById(R.id.tvProductName) as TextView
            val tvCatName = itemView.findViewById(R.id.tvCatName) as TextView
            val imgProduct = itemView.findViewById(R.id.ivProduct) as ImageView

            // An other-language setting of YES shows other_ln_name; any other value shows
            // product_name.
            if(settings!!.other_lang == ConfigUtil.OtherLangNeed.YES) {
                tvProductName.text = product.other_ln_name
            } else {
                tvProductName.text = product.product_name
            }

            // The database is opened for reading and closed again on every bind, around the single
            // category lookup by cat_id.
            var dbAccess = DbAccess(context)
            dbAccess.openRead()
            val category : Categories = dbAccess.getCategoryById(product.cat_id)
            dbAccess.close()

            tvCatName.text = category.cat_name

            val product_image_local = product.product_image_local

            // A non-empty local path is used first; otherwise the image is fetched from BASE_URL
            // followed by product_image.
            if(!product_image_local.equals("")) {
                ImageUtils.getInstance().setImageFromLocal(product_image_local, imgProduct, context)
            } else {
                ImageUtils.getInstance().setImageFromUrl(ConfigUtil().BASE_URL + product.product_image, imgProduct, context)
            }

            // Set on every bind, so a tap reports the product now shown in this recycled row.
            itemView.setOnClickListener { listener.onProductSelected(product) }

        }

    }

    fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Android runs this off the main thread and passes its result to publishResults on the
             * main thread.
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString()
                val result: List<Products>
                // An empty query restores the full list; the cast needs products to be an
                // ArrayList at runtime.
                if (charString.length == 0) {
                    result = products as ArrayList<Products>
                } else {
                    val filteredList = ArrayList<Products>()
                    // Only product_name is searched, even when rows display other_ln_name; a query
                    // of "TEA" matches "Green tea" because both sides are lowercased.
                    for (s in products) {

                        // case-insensitive match on the product name
                        if (s.product_name.toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(s)
                        }
                    }

                    result = filteredList
                }

                val filterResults = Filter.FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // The visible list is replaced wholesale, so notifyDataSetChanged rebinds every
                // row.
                productsFiltered = filterResults.values as ArrayList<Products>
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductListAdapter.ProductListViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        val view = LayoutInflater.from(context).inflate(R.layout.listrow_product, parent, false)

        val viewHolder = ProductListViewHolder(view)
        view.setTag(viewHolder)

        return viewHolder
    }

    override fun onBindViewHolder(holder: ProductListAdapter.ProductListViewHolder, position: Int) {
        holder.bindItems(context, position, listener)
    }

    override fun getItemCount(): Int {
        return productsFiltered.size
    }

    interface ProductAdapterListener {
        fun onProductSelected(product: Products)
    }
}
