/*
 * Gson fills only the fields present in a reply, so a rates reply leaves USD_INR null and a
 * conversion reply leaves rates null.
 */
package garlarex.com.pos_print.api;

import com.google.gson.annotations.SerializedName;

/**
 * The currency services' answer: the latest rates (success, timestamp, date, base, rates) or one
 * USD to INR conversion.
 */
public class APIResponse1 {
    private boolean success;
    private long timestamp;
    private String date;
    private String base;
    /**
     * Declared as Object, so Gson turns a JSON object here into a map of currency code to number.
     */
    @SerializedName("rates")
    private Object rate;
    @SerializedName("USD_INR")
    private Double USD_INR;

    public boolean getSuccess() { return success; }
    public long getTimestamp() { return timestamp; }
    public String getDate() { return date; }
    public String getBase() { return base; }
    public Object getRate() { return rate; }
    public Double getUSD_INR() { return USD_INR; }
}
