/*
 * Shows offers in a RecyclerView, each row with a name, a validity text and a round image, and
 * reports row taps to an OfferAdapterListener. The adapter keeps two lists: offers is the full
 * source, and offersFiltered is the list rows are drawn from. Both start as the same list.
 * getFilter narrows offersFiltered with a case-insensitive substring match on offer_name, and
 * publishing the results redraws every row.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tamil.basicutils.utils.ImageUtils

import de.hdodenhof.circleimageview.CircleImageView

import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.api.model.Offers

class OfferListAdapter(
    var context: Context, var offers: List<Offers>,
    var listener: OfferAdapterListener
) :
    RecyclerView.Adapter<OfferListAdapter.OfferListViewHolder>() {

    /**
     * Item count and binding read this list, not offers. The filter replaces it, so a position
     * always refers to the current filtered view.
     */
    var offersFiltered = offers;


    override fun onBindViewHolder(holder: OfferListViewHolder, position: Int) {
        holder.bindItems(context, position, listener);
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferListAdapter.OfferListViewHolder {
        var offerView = LayoutInflater.from(context).inflate(R.layout.listrow_offer, parent, false)

        return OfferListViewHolder(offerView).apply {
            offerView.tag = this
        }

    }

    override fun getItemCount(): Int = offersFiltered.size

    inner class OfferListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(context: Context, position: Int, listener: OfferAdapterListener) {

            // The row is looked up in offersFiltered, so the position must be within the filtered
            // list's size.
            var offerList = offersFiltered[position]


            val tvOfferName = itemView.findViewById<TextView>(R.id.tvOfferName);
            val tvOfferValidity = itemView.findViewById<TextView>(R.id.tvOfferValidity);
            val ivOffer = itemView.findViewById<CircleImageView>(R.id.ivOffer);

            tvOfferName.text = offerList.offer_name
            tvOfferValidity.text = offerList.offer_validity

            var filePath = offerList.offer_image_local
            // A stored local image path is used first. Only when it is empty is the image fetched
            // from the server, at ConfigUtil's BASE_URL with offer_image appended.
            if (filePath != "") {
                ImageUtils.getInstance().setImageFromLocal(filePath, ivOffer, context)
            } else {
                var fileUrl = ConfigUtil().BASE_URL + offerList.offer_image
                ImageUtils.getInstance().setImageFromUrl(fileUrl, ivOffer, context)

            }

            // The click listener is set again on each bind, so a recycled row reports the offer it
            // now shows, not one it showed earlier.
            itemView.setOnClickListener {
                listener.onOfferSelected(offerList);
            }

        }

    }

    interface OfferAdapterListener {
        fun onOfferSelected(offer: Offers);

    }


    fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Under Filter's contract this runs off the main thread. An empty query returns the
             * whole offers list. Any other query keeps offers whose name contains it, ignoring
             * case; for example, "sal" matches "Summer SALE".
             */
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val searchString = charSequence.toString()
                val result: List<Offers>
                if (searchString.isEmpty()) {
                    result = offers as java.util.ArrayList<Offers>;

                } else {
                    val filteredList = mutableListOf<Offers>()
                    for (offer in offers) {

                        if (offer.offer_name.toLowerCase().contains(searchString.toLowerCase())) {
                            filteredList.add(offer)
                        }

                    }

                    result = filteredList;
                }

                val filterResults = Filter.FilterResults()
                filterResults.values = result
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // This runs on the main thread. It swaps the list that rows read from and redraws
                // all rows, because no per-item change is computed.
                offersFiltered = filterResults.values as java.util.ArrayList<Offers>
                notifyDataSetChanged()
            }
        }
    }
}
