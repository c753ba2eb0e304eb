/*
 * Backs a product autocomplete field in the same way: rows show product names, and typed text
 * matches a product's name or barcode. A snapshot copy of the starting products is the only list
 * filtering searches. getView and publishResults work on the list given to ArrayAdapter, which
 * clear and add rewrite. A clicked row sends its product to the listener.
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
import garlarex.com.pos_print.api.model.Products;

public class SearchProductsAtvAdapter extends ArrayAdapter<Products> {

    Context context;
    List<Products> products, tempProducts, suggestions;
    SearchProductAtvListener listener;

    public SearchProductsAtvAdapter(Context context, List<Products> products, SearchProductAtvListener listener) {
        super(context, R.layout.spinner_layout, products);
        this.context = context;
        this.products = products;
        // Kept apart from the shared list because clear() empties that list on each published
        // result.
        this.tempProducts = new ArrayList<>(products);
        this.suggestions = new ArrayList<>();

        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        View tempView = convertView;
        // Inflation happens only when no recycled row is supplied.
        if (tempView == null)
            tempView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.spinner_layout, parent, false);

        // Reads from the filtered contents, so positions refer to current matches.
        final Products product = products.get(position);

        if (product != null) {
            TextView tvSpinner = tempView.findViewById(R.id.tvSpinner);

            if (tvSpinner != null) tvSpinner.setText(product.getProduct_name());

        }

        // Rebinding the click on each call keeps recycled rows pointing at their present product.
        tempView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProductSelected(product);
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
            // Supplies the text written into the field when a product is picked.
            String str = ((Products) (resultValue)).getProduct_name();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                List<Products> suggestions = new ArrayList<>();
                for (Products product : tempProducts) {
                    // Both fields are lower-cased before the substring test; "abc" matches name
                    // "ABC Soap" or a barcode containing "ABC".
                    if (
                            product.getProduct_name().toLowerCase().contains(constraint.toString().toLowerCase()) || product.getBardcode_number().toLowerCase().contains(constraint.toString().toLowerCase())
                    ) {
                        suggestions.add(product);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // Zero-count results leave the displayed list untouched.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<Products> filterList = (ArrayList<Products>) results.values;
            // An empty match set keeps the previous suggestions rather than showing nothing.
            if (results != null && results.count > 0) {
                clear();
                for (Products product : filterList) {
                    add(product);
                    notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Lets the owning screen react to a chosen product.
     */
    public interface SearchProductAtvListener {
        void onProductSelected(Products product);
    }
}
