/*
 * Lists customers by name and mobile number in a RecyclerView and reports the customer of a tapped
 * row to the listener. The full list stays in customers while rows are drawn from
 * customersFiltered, which the filter from getFilter replaces with a case-insensitive name match
 * before notifying the adapter.
 */
package garlarex.com.pos_print.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import garlarex.com.pos_print.R
import garlarex.com.pos_print.api.model.CustomerDetails

class CustomerListAdapter (
    var context: Context,
    var customers: List<CustomerDetails>,
    var listener: CustomerListAdapterListener
): RecyclerView.Adapter<CustomerListAdapter.CustomerViewHolder>() {

    /**
     * Initially the same list as customers, so every customer shows until a filter result is
     * published.
     */
    var customersFiltered: List<CustomerDetails> = customers

    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
        holder.bindItems(context, listener, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.listrow_customer,parent,false)
        val vh = CustomerViewHolder(v)
        v.tag = vh

        return vh
    }

    override fun getItemCount(): Int {
        return customersFiltered.size
    }

    inner class CustomerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bindItems(context: Context, listener: CustomerListAdapterListener, position: Int){
            // Reads from the filtered list, so positions follow the current search result.
            val customer : CustomerDetails = customersFiltered[position]

            val txtCustomerName = itemView.findViewById<TextView>(R.id.tvCustomerName)
            val txtCustomerMobile = itemView.findViewById<TextView>(R.id.tvCustomerMobile)

            txtCustomerName.text = customer.customer_name
            txtCustomerMobile.text = customer.mobile.toString()

            // The listener gets the customer bound now; a rebind replaces this click listener with
            // one for the new customer.
            itemView.setOnClickListener {
                listener.onCustomerSelected(customer)
            }
        }
    }
    interface CustomerListAdapterListener{
        fun onCustomerSelected(customer: CustomerDetails)
    }

    fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {

                val charString = charSequence.toString()
                val resultList: List<CustomerDetails>
                // An empty query shows all customers again; otherwise a customer is kept when its
                // lowercased name contains the lowercased query, so "an" matches "Anita" and "Ravi
                // Anand".
                if (charString.isEmpty()) {
                    resultList = customers as ArrayList<CustomerDetails>
                } else {
                    val filteredList = ArrayList<CustomerDetails>()
                    for (customer in customers) {
                        val custName = customer.customer_name.toLowerCase()
                        val searchText = charString.toLowerCase()

                        if (custName.contains(searchText)) {
                            filteredList.add(customer)
                        }
                    }

                    resultList = filteredList
                }

                val filterResults = FilterResults()
                filterResults.values = resultList
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // Runs on the UI thread, swapping in the result and redrawing all rows.
                customersFiltered = filterResults.values as ArrayList<CustomerDetails>
                notifyDataSetChanged()
            }
        }
    }
}
