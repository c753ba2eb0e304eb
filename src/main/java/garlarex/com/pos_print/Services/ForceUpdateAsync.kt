/*
 * Checks whether the installed version string matches the version shown on the app's store listing
 * page, and asks the user to update when they differ. The background step scrapes the page into
 * latestVersion. onPostExecute then runs on the main thread, compares the two strings and may call
 * showForceUpdateDialog. That method reuses mAlertDialog so that only one prompt is open at a
 * time.
 */
package garlarex.com.pos_print.Services

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.view.ContextThemeWrapper

import java.io.IOException

import garlarex.com.pos_print.Activities.SplashActivity
import garlarex.com.pos_print.R

import org.json.JSONObject
import org.jsoup.Jsoup

/**
 * A non-null mAlertDialog passed in stops a new dialog from being built; either button clears it
 * again.
 */
class ForceUpdateAsync(private val currentVersion: String, private val context: Context, var mAlertDialog: AlertDialog?) : AsyncTask<String, String, JSONObject>() {

    /**
     * Set in doInBackground and read in onPostExecute; it stays null when the fetch throws
     * IOException, and then no prompt is shown.
     */
    private var latestVersion: String? = null

    override fun doInBackground(vararg params: String?): JSONObject {
        try {
            // The version is the own text of the first element that the CSS selector matches on
            // the fetched listing page.
            latestVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=" + context.packageName + "&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                    .select("div.hAyfc:nth-child(3) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)").first().ownText()
            Log.e("latestversion", "---$latestVersion")
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // The returned object is always empty; the scraped result reaches onPostExecute through
        // latestVersion instead.
        return JSONObject()
    }

    override fun onPostExecute(jsonObject: JSONObject) {
        Log.d("LatestVersion", currentVersion)
        if (latestVersion != null) {
            // This is case-insensitive string equality, not a version ordering: "1.2" against
            // "1.3" shows the dialog, "1.2" against "1.2" does not, and any other difference also
            // shows it.
            if (!currentVersion.equals(latestVersion!!, ignoreCase = true)) {
                // The dialog is skipped while on the splash screen and when the activity is
                // already finishing.
                if (!(context is SplashActivity) && !(context as Activity).isFinishing) {
                    showForceUpdateDialog()
                }
            }
        }
        super.onPostExecute(jsonObject)
    }

    fun showForceUpdateDialog() {

        // The null check stops repeated calls from stacking several dialogs.
        if (mAlertDialog == null) {
            try {
                val themedContext = ContextThemeWrapper(context, R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert)
                val builder = AlertDialog.Builder(themedContext)
                builder.setTitle(context.getString(R.string.youAreNotUpdatedTitle))
                builder.setMessage(context.getString(R.string.youAreNotUpdatedMessage))
                // Back press and outside touches cannot dismiss it, so only the two buttons close
                // it.
                builder.setCancelable(false)

                builder.setPositiveButton(R.string.update, DialogInterface.OnClickListener { dialog, id ->
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
                    dialog.cancel()
                    mAlertDialog = null
                })
                builder.setNegativeButton(context.resources.getString(R.string.cancel), DialogInterface.OnClickListener { dialog, which ->
                    dialog.cancel()
                    mAlertDialog = null
                })
                mAlertDialog = builder.create()
                mAlertDialog!!.show()
            } catch (e: Exception) {
                // A failure while building or showing the dialog is only printed.
                e.printStackTrace()
            }

        }

    }
}
