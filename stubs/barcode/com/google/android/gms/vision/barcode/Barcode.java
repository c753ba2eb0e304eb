// Stand-in for play-services-vision (not served by any registry): a scanned code's value.
package com.google.android.gms.vision.barcode;

public class Barcode {
    /**
     * The real Barcode also carries format, displayValue and more.
     */
    public String rawValue;
}
