// Stand-in for MaterialBarcodeScanner (not served by any registry): "scans" the code set in system property pos.barcode.
package com.edwardvanraak.materialbarcodescanner;

import com.google.android.gms.vision.barcode.Barcode;

public class MaterialBarcodeScanner {
    public interface OnResultListener {
        void onResult(Barcode barcode);
    }

    private final MaterialBarcodeScannerBuilder builder;

    MaterialBarcodeScanner(MaterialBarcodeScannerBuilder builder) { this.builder = builder; }

    /**
     * Unlike the real scanner, no camera screen opens; an unset property or listener yields no
     * result.
     */
    public void startScan() {
        String code = System.getProperty("pos.barcode");
        OnResultListener listener = builder.listener;
        if (code == null || listener == null) return;
        Barcode barcode = new Barcode();
        barcode.rawValue = code;
        if (builder.activity != null) builder.activity.runOnUiThread(() -> listener.onResult(barcode));
        else listener.onResult(barcode);
    }
}
