/*
 * A settings menu where each row opens a sub-screen: general settings, printers, language or
 * backup. The starting cash is the exception and is edited in a dialog on this screen. init sets
 * the icons, binds the row clicks and fills the status texts from SessionUtil. It runs once in
 * onCreate and again after a new cash amount is saved, so the shown values refresh. The user
 * settings read in onCreate decide whether the language row is shown at all.
 */
package garlarex.com.pos_print.Activities.Settings

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.IconUtils
import com.tamil.basicutils.utils.Validation

import kotlinx.android.synthetic.main.activity_settings.*

import garlarex.com.pos_print.LanguageUtil.LocalizationActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Settings

class SettingsActivity : LocalizationActivity(), View.OnClickListener {
    /**
     * Set in onCreate before init runs; init dereferences it with !!, so a missing user setting
     * stops the screen from starting.
     */
    var settings:Settings?=null
    var TAG="SettingActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        settings = SessionUtil().getUserSetting(this)
        toolbarSetup()
        init()
    }

    private fun init(){
        ivGeneralSettings.setImageDrawable(IconUtils.getInstance().convertIconsToPrimaryDark(this,R.drawable.ic_general_settings))
        ivPrinter.setImageDrawable(IconUtils.getInstance().convertIconsToPrimaryDark(this,R.drawable.ic_print))
        ivCashStart.setImageDrawable(IconUtils.getInstance().convertIconsToPrimaryDark(this,R.drawable.ic_cash_start))
        ivLang.setImageDrawable(IconUtils.getInstance().convertIconsToPrimaryDark(this,R.drawable.ic_lang))
        ivBackupRestore.setImageDrawable(IconUtils.getInstance().convertIconsToPrimaryDark(this,R.drawable.ic_mobile_back_up))

        llayGeneralSettings.setOnClickListener(this)
        llayPrinter.setOnClickListener(this)
        llayCashStart.setOnClickListener(this)
        llayLanguage.setOnClickListener(this)
        llayBackupRestore.setOnClickListener(this)

        var langArray = resources.getStringArray(R.array.languages)
        Log.d(TAG, "Lang:${SessionUtil().getLanguagePos(this)}")
        // The stored language position is used directly as an index into the languages array, so
        // it must lie within that array's bounds.
        tvLangStatus.text = "${langArray[SessionUtil().getLanguagePos(this)]}"

        try {
            // The last-backup string is parsed and then formatted with the same pattern. If
            // parsing throws, the exception is only printed and the status text keeps whatever it
            // held before.
            var date = FormatUtils.getInstance().getShowDateWithSec().parse(SessionUtil().getLastBackup(this))
            tvBackupStatus.text = FormatUtils.getInstance().getShowDateWithSec().format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The stored amount is turned into a string, parsed back to a Double and then passed
        // through the currency format before it is shown.
        tvCashStart.text = FormatUtils.getInstance().getCurrencyFormat().format("${SessionUtil().getCashAtStart(this)}".toDouble())

        try {
            var date = FormatUtils.getInstance().getShowDateWithSec().parse(SessionUtil().getLastBackup(this))
            tvBackupStatus.text = FormatUtils.getInstance().getShowDateWithSec().format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The row is hidden only when multiple languages is set to No; any other value leaves it
        // visible.
        if(settings!!.multiple_lang== ConfigUtil.MultipleLang.No) llayLanguage.visibility = View.GONE
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_settings)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onClick(v: View?) {
        when(v){
            llayPrinter->{
                startActivity(Intent(this, PrinterListActivity::class.java))
            }

            llayCashStart->{
                getCashAtStart()
            }

            llayLanguage->{
                startActivity(Intent(this, LanguageActivity::class.java))
            }

            llayBackupRestore->{
                startActivity(Intent(this, BackupRestoreActivity::class.java))
            }

            llayGeneralSettings->{
                var intent = Intent(this, GeneralSettingsActivity::class.java)
                // Unlike the other rows, this start carries a from_where extra with the value
                // from_settings.
                intent.putExtra("from_where", "from_settings")
                startActivity(intent)
            }
        }
    }

    fun getCashAtStart() {
        // The dialog view is inflated with no parent, so it takes its placement from the dialog it
        // is set on.
        var dialog = AlertDialog.Builder(this).create()
        var itemLayout = LayoutInflater.from(this).inflate(R.layout.layout_dialog_cash, null)
        dialog.setTitle(resources.getString(R.string.cash_start))
        dialog.setView(itemLayout)
        var etAmount = itemLayout.findViewById<EditText>(R.id.etAmount)
        // The field starts with the plain stored amount, so the Double parse below accepts it
        // when left unedited.
        etAmount.setText("${SessionUtil().getCashAtStart(this)}")
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.ok)) { dialog, _id ->
            if (Validation.getInstance().isStringEmptyEt(etAmount, this)) {
                // The amount is saved only when the validation call on the field returns true.
                // init is then rerun so the cash text on this screen shows the new value.
                SessionUtil().setCashAtStart(this, etAmount.text.toString().toDouble() )
                init()
            }
        }
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.cancel)) { dialog, _id ->
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Unlike the printer list, this does not call finish itself; it only adds the slide transition
     * after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }
}
