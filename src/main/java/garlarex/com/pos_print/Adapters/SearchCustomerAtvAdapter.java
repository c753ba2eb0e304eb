/*
 * Backs a customer autocomplete field: each suggestion row shows a customer's name, and typed text
 * filters customers by name or mobile number. The constructor keeps a private copy of the starting
 * customers that every filter pass searches. getView reads the list handed to ArrayAdapter, which
 * the adapter's clear and add calls change. publishResults swaps that list's contents for the
 * matches, and a row click hands its customer to the listener.
 */
package garlarex.com.pos_print.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import garlarex.com.pos_print.R;
import garlarex.com.pos_print.api.model.CustomerDetails;

public class SearchCustomerAtvAdapter extends ArrayAdapter<CustomerDetails> {

    Context context;
    List<CustomerDetails> customers, tempCustomers, suggestions;
    SearchCustomerAtvAdapter.SearchCustomerAtvListener listener;
    
    public SearchCustomerAtvAdapter(Context context, List<CustomerDetails> customers, SearchCustomerAtvAdapter.SearchCustomerAtvListener listener) {
        super(context, R.layout.spinner_layout, customers);
        this.context = context;
        this.customers = customers;
        // Searching this copy is what lets a later, wider query find customers again after clear()
        // has emptied the shared list.
        this.tempCustomers = new ArrayList<>(customers);
        this.suggestions = new ArrayList<>();

        this.listener=listener;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View tempView = convertView;
        // A recycled row is reused as is; the layout is inflated only when none is offered.
        if (tempView == null)
            tempView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_layout, parent, false);
        
        // Position indexes the current adapter contents, so after filtering it counts only among
        // the matches.
        final CustomerDetails customer = customers.get(position);

        if (customer != null) {
            TextView tvSpinner = tempView.findViewById(R.id.tvSpinner);

            if (tvSpinner != null) tvSpinner.setText(customer.getCustomer_name());
            
        }

        // The listener is reset on every bind so that a recycled row reports the customer now at
        // its position, not the one it first showed.
        tempView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCustomerSelected(customer);
            }
        });
        
        return tempView;
        
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // This name is the text placed in the field when a suggestion is chosen.
            String str = ((CustomerDetails) (resultValue)).getCustomer_name();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint yields zero results, which publishResults ignores, so the last
            // shown list stays.
            if (constraint != null) {
                // Each pass builds its own list, so a list already being published is never
                // changed.
                List<CustomerDetails> suggestions = new ArrayList<>();
                for (CustomerDetails customer : tempCustomers) {
                    // Case-insensitive substring match: typing "98" finds a customer whose mobile
                    // is 9876543210, and "an" finds any name containing "An" or "an".
                    if (
                            customer.getCustomer_name().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                    String.valueOf(customer.getMobile()).toLowerCase().contains(constraint.toString().toLowerCase())
                    ) {
                        suggestions.add(customer);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<CustomerDetails> filterList = (ArrayList<CustomerDetails>) results.values;
            // With no matches the old suggestions remain; only a non-empty result replaces them.
            if (results != null && results.count > 0) {
                clear();
                for (CustomerDetails customer : filterList) {
                    add(customer);
                    notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Implemented by the screen that owns the field to learn which customer row was clicked.
     */
    public interface SearchCustomerAtvListener {
        void onCustomerSelected(CustomerDetails customer);
    }
}
