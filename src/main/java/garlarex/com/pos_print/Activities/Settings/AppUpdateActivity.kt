/*
 * Shows a screen that sends the user to the app's store listing to update it, and records when the
 * screen was shown. onCreate loads the stored Config and sets the last update time. init then
 * configures the close button. The config's app_update_flag decides whether the user can leave:
 * when it is true, the close button is hidden and onBackPressed does nothing, so the only way off
 * the screen is the update button.
 */
package garlarex.com.pos_print.Activities.Settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import java.util.Date

import kotlinx.android.synthetic.main.activity_app_update.*

import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Config

class AppUpdateActivity : AppCompatActivity(), View.OnClickListener {
    var config: Config = Config()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_update)
        overridePendingTransition(R.anim.push_right_in , R.anim.push_right_out)

        // The !! throws if no config is stored, so a config must have been saved before this
        // screen opens.
        config = SessionUtil().getConfig(this)!!
        SessionUtil().setLastAppUpdateTime(Date(),this)

        init()
    }

    private fun init() {

        ibtnClose.setColorFilter(resources.getColor(R.color.shape_white))

        if(config.app_update_flag){
            ibtnClose.visibility = View.GONE
        }

        btnUpdate.setOnClickListener(this)
        ibtnClose.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if(v == btnUpdate){
            val appPackageName = packageName // getPackageName() from Context or Activity object
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }
        }else if(v == ibtnClose){
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // When the update flag is set, back presses are swallowed and the screen stays open.
        if(!config.app_update_flag){
            super.onBackPressed()
            finish()
            overridePendingTransition(R.anim.push_right_in , R.anim.push_right_out)
        }
    }
}
