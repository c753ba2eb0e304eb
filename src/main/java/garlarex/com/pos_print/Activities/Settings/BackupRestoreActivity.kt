/*
 * Backs up the local database and restores it, and shows the time of the last backup. Both actions
 * need storage write permission. Each button asks for it with its own request code. If the
 * permission is not yet granted, the answer arrives in onRequestPermissionsResult, which hands it
 * to PermissionUtils. PermissionUtils then calls onPermissionsGranted or onPermissionsDenied with
 * that same code, and a grant reruns the matching action. A backup first asks for confirmation and
 * afterwards calls init again so the last-backup label is refreshed.
 */
package garlarex.com.pos_print.Activities.Settings

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.PermissionUtils

import java.util.Date

import kotlinx.android.synthetic.main.activity_backup_restore.*

import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil

class BackupRestoreActivity : AppCompatActivity(), View.OnClickListener , PermissionUtils.PermissionCallbacks {

    /**
     * These two codes tell onPermissionsGranted which action to resume after the user answers the
     * permission prompt.
     */
    var backupRequestCode = 101
    var restoreRequestCode = 102

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backup_restore)
        overridePendingTransition(R.anim.push_right_in , R.anim.push_right_out)

        toolbarSetup()
        init()
    }

    private fun init() {
        btnBackup.setOnClickListener(this)
        btnRestore.setOnClickListener(this)

        try {
            // The stored value is parsed and then formatted again with the same pattern. If it is
            // missing or can't be parsed, the exception is caught and the label keeps its current
            // text.
            val date: Date = FormatUtils.getInstance().showDateWithSec.parse(SessionUtil().getLastBackup(this))
            tvLastBackup.text = FormatUtils.getInstance().showDateWithSec.format(date)
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.tittle_activity_backup_restore)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener{
            onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        if(v == btnBackup){
            backupAction()
        }else if(v == btnRestore){
            restoreAction()
        }
    }

    private fun restoreAction() {
        // When this returns false, nothing happens here. The restore runs later from
        // onPermissionsGranted.
        if(PermissionUtils.requestStorageWritePermission(this,restoreRequestCode)){
            DbAccess(this).dbRestore()
        }
    }

    private fun backupAction() {
        if(PermissionUtils.requestStorageWritePermission(this,backupRequestCode)){
            val alertDialog = AlertDialog.Builder(this).create()
            alertDialog.setTitle(resources.getString(R.string.alert_message))
            alertDialog.setMessage(resources.getString(R.string.alert_backup_message))
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.alert_positive)) { _, _ ->
                DbAccess(this).dbBackup(this)
                // Rerunning init reloads the last-backup time the backup just saved into the
                // label.
                init()
            }
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.alert_negative)) { dialog, _ -> dialog.dismiss() }
            alertDialog.show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to PermissionUtils, which routes it to onPermissionsGranted or
        // onPermissionsDenied below.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this /* PermissionCallbacks */)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if(requestCode == backupRequestCode){
            // The permission is granted at this point, so the check inside backupAction passes and
            // the confirmation dialog appears.
            backupAction()
        }else if(requestCode == restoreRequestCode){
            restoreAction()
        }
    }
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // A denial only shows a message, and neither action runs.
        Toast.makeText(this , getString(R.string.permission_denided) ,Toast.LENGTH_SHORT).show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.push_right_in , R.anim.push_right_out)
    }

}
