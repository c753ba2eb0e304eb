// Stand-in for com.rilixtech CountryCodePicker (not served by any registry): a spinner of country calling codes.
package com.rilixtech;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This picker is a Spinner, whereas the real rilixtech picker is a layout that opens a searchable
 * country dialog.
 */
public class CountryCodePicker extends Spinner {
    /**
     * Only sixteen countries are offered, while the real picker lists every country.
     */
    private static final String[][] COUNTRIES = {
        {"IN", "91", "India"}, {"US", "1", "United States"}, {"GB", "44", "United Kingdom"},
        {"CA", "1", "Canada"}, {"AU", "61", "Australia"}, {"AE", "971", "United Arab Emirates"},
        {"SA", "966", "Saudi Arabia"}, {"SG", "65", "Singapore"}, {"MY", "60", "Malaysia"},
        {"LK", "94", "Sri Lanka"}, {"BD", "880", "Bangladesh"}, {"PK", "92", "Pakistan"},
        {"NP", "977", "Nepal"}, {"DE", "49", "Germany"}, {"FR", "33", "France"}, {"ZA", "27", "South Africa"}};

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<String> labels = new ArrayList<>();
        for (String[] c : COUNTRIES) labels.add(c[2] + " (+" + c[1] + ")");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        setSelection(defaultIndex());
    }

    private static int defaultIndex() {
        String country = Locale.getDefault().getCountry();
        for (int i = 0; i < COUNTRIES.length; i++) if (COUNTRIES[i][0].equals(country)) return i;
        return 0;
    }

    public String getDefaultCountryCode() { return COUNTRIES[defaultIndex()][1]; }

    public String getSelectedCountryCode() {
        int position = getSelectedItemPosition();
        return position < 0 || position >= COUNTRIES.length ? null : COUNTRIES[position][1];
    }
}
