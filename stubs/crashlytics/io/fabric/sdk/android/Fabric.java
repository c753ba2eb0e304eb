// Stand-in for io.fabric.sdk.android (not served by any registry): crash-report setup that keeps and sends nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    /**
     * The context and kits are ignored, whereas the real Fabric.with starts each kit.
     */
    public static Fabric with(Context context, Kit... kits) { return INSTANCE; }
}
