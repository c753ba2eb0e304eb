/*
 * Lets the user print a typed note or a picked image on the printer saved for the session.
 * onCreate loads that printer record from the local database and the user and settings from the
 * session, then init picks a printer model from the stored size, sets an Ethernet, Bluetooth or
 * USB connection and wires the buttons. Note printing goes through ucomManager, or through the
 * base activity's mIzkcService for an INTERNAL printer; image printing decodes the file that
 * onActivityResult stored in tempPath or imageUri. The printer library reports back through
 * onConnectionFinished, and permission results come back through PermissionUtils to pickImage.
 */
package garlarex.com.pos_print.Activities.Note

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast

import com.tamil.basicutils.utils.ImageUploadUtils
import com.tamil.basicutils.utils.ImageUtils
import com.tamil.basicutils.utils.PermissionUtils
import com.tamil.basicutils.utils.Validation

import hk.alvanor.printer.UcomPrinterManager
import hk.alvanor.printer.UcomPrinterManager.Align
import hk.alvanor.printer.UcomPrinterManager.PrinterModel
import hk.alvanor.printer.connection.ResultReceiver
import hk.alvanor.printer.connection.ResultReceiver.Result

import java.io.File
import java.io.FileInputStream

import kotlinx.android.synthetic.main.activity_note_print.*

import garlarex.com.pos_print.Activities.Settings.PrinterBaseActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Printers
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users

/**
 * Implements ResultReceiver so the printer library can call onConnectionFinished, and
 * PermissionUtils.PermissionCallbacks so permission results reach onPermissionsGranted or
 * onPermissionsDenied.
 */
class NotePrintActivity : PrinterBaseActivity(), View.OnClickListener, ResultReceiver, PermissionUtils.PermissionCallbacks {

  /**
   * Created in init and dereferenced with !! everywhere else, so every handler relies on init
   * having run first.
   */
  private var ucomManager: UcomPrinterManager? = null
  private var printerModel: PrinterModel? = null
  var imageUri: Uri? = null
  /**
   * Set by onActivityResult to the compressed copy's path, or to the URI path when compression
   * returns null.
   */
  var tempPath: String? = null
  var TAG = "NotePrintActivity"
  /**
   * Matched in onActivityResult to recognise the result of the image chooser started by pickImage.
   */
  var PICK_IMAGE_CHOOSER_REQUEST_CODE = 101
  /**
   * Starts as an empty Printers so init still runs on default fields when the database lookup
   * below fails.
   */
  var printer = Printers()
  var user: Users? = null
  var settings: Settings? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_note_print)
    toolbarSetup()

    val access = DbAccess(this)
    access.openRead()
    try {
      // A missing record makes !! throw, and the catch keeps the default printer.
      printer = access.getPrinterDetail(SessionUtil().getPrinterId(this@NotePrintActivity))!!
    } catch (e: Exception) {
      e.printStackTrace()
    }
    user = SessionUtil().getUserDetails(this)
    settings = SessionUtil().getUserSetting(this)
    access.close()

    init()
  }

  fun init() {
    // A size of "3inch" selects PU808USE; any other value, null included, selects PUM02UB.
    printerModel = if (printer.size == "3inch") {
      PrinterModel.valueOf(PrinterModel.PU808USE.toString())
    } else {
      PrinterModel.valueOf(PrinterModel.PUM02UB.toString())
    }
    Log.d("PrinterConn",printer.address+":"+printer.interfaces)
    ucomManager = UcomPrinterManager(printerModel, this)

    // A connection left over from an earlier configuration is closed before a new one is set.
    // A null or non-numeric port counts as 0, so no connection is closed then.
    if (!printer.address.isNullOrEmpty() && (printer.port?.toIntOrNull() ?: 0) != 0) {
      ucomManager!!.closeConnection()
    }

    // A null interface or "INTERNAL" matches none of these branches, so ucomManager gets no
    // connection set here.
    if (printer.interfaces.equals("ETHERNET") ) {
      // Here port must hold a number, because toInt is called with no fallback.
      ucomManager!!.setEthernetConnection(printer.address, printer.port!!.toInt())
    } else if (printer.interfaces.equals("BLUETOOTH") ) {
      ucomManager!!.setBluetoothConnection(printer.address)
    } else if (printer.interfaces.equals("USB") ) {
      ucomManager!!.setUsbConnection(this, printer.address)
    }

    btnPrint.setOnClickListener(this)
    ibtnChange.setOnClickListener(this)
    btnImagePrint.setOnClickListener(this)

  }

  override fun onClick(v: View?) {
    when {
      v === btnPrint -> {

        // Printing happens only when Validation's check on etNote returns true.
        if (Validation.getInstance().isStringEmptyEt(etNote, this@NotePrintActivity)) {

          // INTERNAL printers are driven through mIzkcService from the base activity. Every other
          // interface goes through ucomManager.
          if(printer.interfaces != "INTERNAL"){
            ucomManager!!.writeln(2)
            ucomManager!!.printText(etNote.text.toString())
            ucomManager!!.writeln(2)
            ucomManager!!.executeCommand(true)
          }else{
            // Two newlines go before the note and three after it on this path.
            mIzkcService!!.printGBKText("\n")
            mIzkcService!!.printGBKText("\n")
            mIzkcService!!.printGBKText(etNote.text.toString())
            mIzkcService!!.printGBKText("\n")
            mIzkcService!!.printGBKText("\n")
            mIzkcService!!.printGBKText("\n")
          }
        }

      }
      v === ibtnChange -> pickImage()

      v === btnImagePrint -> {
        if (imageUri != null) {
          try {
            var file: File? = null
            // The compressed copy is preferred; the URI path is used when tempPath is null or
            // empty.
            file = if (tempPath != null && tempPath != "")
              File(tempPath!!)
            else
              File(imageUri!!.path!!)

            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            ucomManager!!.writeln()
            // A file that cannot be decoded makes !! throw, and the catch below absorbs it before
            // printBitmap runs, though the writeln above has already been issued.
            var bitmap = BitmapFactory.decodeStream(FileInputStream(file), null, options)!!
            ucomManager!!.printBitmap(bitmap, Align.CENTER, true)
            ucomManager!!.writeln()
            ucomManager!!.executeCommand(true)
          } catch (e: java.lang.Exception) {
            e.printStackTrace()
          }
        }
      }
    }

  }

  private fun toolbarSetup() {
    toolbar.setNavigationIcon(R.drawable.ic_back)
    toolbar.setTitle(getString(R.string.title_note_print))
    this@NotePrintActivity.setSupportActionBar(toolbar)
    toolbar.setNavigationOnClickListener({
      onBackPressed()
    })
  }

  private fun pickImage() {
    // Because of the short-circuit &&, camera permission is asked for only after the storage check
    // returns true; a pending request comes back through onRequestPermissionsResult.
    if (PermissionUtils.requestStorageReadPermission(this, 5) && PermissionUtils.requestCameraPermission(this, 0)) {
      startActivityForResult(ImageUploadUtils.getPickImageChooserIntent(this, getString(R.string.pick_image_intent_chooser_title), false), PICK_IMAGE_CHOOSER_REQUEST_CODE)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {

      // The URI comes from ImageUploadUtils rather than straight from data.
      imageUri = ImageUploadUtils.getPickImageResultUri(this, data)
      getPath(imageUri!!, this)
      tempPath = ImageUtils.getInstance().compressImage(imageUri.toString(), this)
      Log.d(TAG, "ImagePath-" + tempPath)
      Log.d(TAG, "ImagePathUri-" + imageUri!!.path)
      // When compression yields nothing, the preview and the later image print use the original
      // URI's path.
      if (tempPath == null)
        tempPath = imageUri!!.path
      ImageUtils.getInstance().setImageFromLocal(tempPath, ivProduct, this)
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // PermissionUtils turns the raw result into a call to onPermissionsGranted or
    // onPermissionsDenied.
    PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
  }

  override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>?) {
    // Calls pickImage again, which checks both permissions once more before opening the chooser.
    pickImage()
  }

  override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>?) {
    Toast.makeText(this, getString(R.string.permission_denided), Toast.LENGTH_SHORT).show()
  }

  /**
   * Queries the MediaStore DATA column for the URI and returns the first row's value. It returns
   * null when there are no rows or when any exception occurs. The cursor is closed in finally on
   * every path.
   */
  fun getPath(uri: Uri, activity: Activity): String? {
    var cursor: Cursor? = null
    try {
      val projection = arrayOf(MediaStore.Images.Media.DATA)
      cursor = activity.contentResolver.query(uri, projection, null, null, null)
      if (cursor!!.moveToFirst()) {
        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        val realPath = cursor.getString(columnIndex)
        return realPath
      }
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      if (cursor != null)
        cursor.close()
    }
    return null
  }


  override fun onBackPressed() {
    super.onBackPressed()
    // Sets the slide-out animation for the closing activity, after super.onBackPressed.
    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    finish()
  }

  override fun onConnectionFinished(status: Int) {
    // Closes the connection and then shows the message that Result gives for the current
    // printerStatus.
    ucomManager!!.closeConnection()
    Toast.makeText(this@NotePrintActivity, "" + Result.getMessage(ucomManager!!.printerStatus), Toast.LENGTH_SHORT).show()
    // Status 21: USB access has to be requested first
    if (ucomManager!!.printerStatus == 21) {
      ucomManager!!.requestUsbPermission(this@NotePrintActivity)
    }
  }
}
