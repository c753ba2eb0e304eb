// Stand-in for com.crashlytics.android (not served by any registry): a crash-report kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * The body is empty, whereas the real Crashlytics kit reports crashes.
 */
public class Crashlytics extends Kit {
}
