// Stand-in for com.tamil.basicutils (not served by any registry): number and date formats, text helpers.
package com.tamil.basicutils.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

public class FormatUtils {
    private static final FormatUtils INSTANCE = new FormatUtils();

    public static FormatUtils getInstance() { return INSTANCE; }

    /** A plain amount ("1234.50"): callers parse what it writes back with toDouble(). */
    public NumberFormat getCurrencyFormat() { return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)); }

    public NumberFormat getCurrencyFormat(String currencyCode) {
        NumberFormat f = NumberFormat.getCurrencyInstance();
        try {
            f.setCurrency(Currency.getInstance(currencyCode));
        } catch (RuntimeException e) {
            // null or unknown ISO code: the default locale's currency stays
        }
        return f;
    }

    public NumberFormat getQuantityFormat() {
        NumberFormat f = NumberFormat.getNumberInstance();
        f.setGroupingUsed(false);
        f.setMaximumFractionDigits(3);
        return f;
    }

    public SimpleDateFormat getServerDateWithSec() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US); }

    public SimpleDateFormat getServerDateWithOutSec() { return new SimpleDateFormat("yyyy-MM-dd", Locale.US); }

    public SimpleDateFormat getServerMonth() { return new SimpleDateFormat("yyyy-MM", Locale.US); }

    public SimpleDateFormat getServerYear() { return new SimpleDateFormat("yyyy", Locale.US); }

    public SimpleDateFormat getShowDateWithSec() { return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()); }

    public SimpleDateFormat getShowDateWithoutSec() { return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()); }

    public long hoursDifference(Date now, Date earlier) { return (now.getTime() - earlier.getTime()) / 3600000L; }

    public String convertCapsFirstLetter(String text) {
        if (text == null || text.isEmpty()) return "";
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    public String convertSlugToTitle(String slug) {
        if (slug == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String word : slug.split("[_\\s]+")) {
            if (word.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(convertCapsFirstLetter(word));
        }
        return sb.toString();
    }
}
