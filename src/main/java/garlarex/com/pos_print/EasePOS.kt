/*
 * This Application class sets up crash reporting through Fabric with Crashlytics and replaces the
 * SERIF typeface with a bundled font at startup. MultiDex is installed in attachBaseContext, which
 * runs before onCreate.
 */
package garlarex.com.pos_print

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.crashlytics.android.Crashlytics
import com.tamil.basicutils.utils.TypefaceUtil

import io.fabric.sdk.android.Fabric

class EasePOS : Application() {


    override fun onCreate() {
        super.onCreate()
        Fabric.with(this, Crashlytics())
        TypefaceUtil.overrideFont(applicationContext, "SERIF", "fonts/sep_morning.ttf");
    }

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        MultiDex.install(this)
    }


}
