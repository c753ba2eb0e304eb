/*
 * Edits one printer record and tests it. The form picks an interface (Bluetooth, USB, network or
 * internal), a paper size, an auto-print flag, a name and an address. It then either saves the
 * record through DbAccess or sends connect, drawer and test-print commands through
 * UcomPrinterManager or mIzkcService. onCreate chooses between adding and updating, init fills the
 * form and wires the buttons to onClick, and onClick acts according to the clicked view. For
 * network printers, receiver feeds setInfo, which derives the scan range that startDiscovering
 * hands to DefaultDiscovery, and stopDiscovering offers the hosts gathered by addHost in a dialog.
 * A DetectPrinterThread, gated by detectFlag and ended through runFlag, polls mIzkcService for a
 * firmware version.
 */
package garlarex.com.pos_print.Activities.Settings

import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.SupplicantState
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.os.RemoteException
import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.TextUtils
import android.text.format.Formatter
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.tamil.basicutils.utils.Progress

import hk.alvanor.printer.UcomPrinterManager
import hk.alvanor.printer.UcomPrinterManager.Align
import hk.alvanor.printer.UcomPrinterManager.FontStyle
import hk.alvanor.printer.UcomPrinterManager.PrinterModel
import hk.alvanor.printer.UcomUsbDevice
import hk.alvanor.printer.connection.ResultReceiver

import kotlinx.android.synthetic.main.activity_printer_settings.*

import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.NetworkDiscover.AbstractDiscovery
import garlarex.com.pos_print.NetworkDiscover.DefaultDiscovery
import garlarex.com.pos_print.NetworkDiscover.Network.HostBean
import garlarex.com.pos_print.NetworkDiscover.Network.NetInfo
import garlarex.com.pos_print.NetworkDiscover.Utils.Prefs
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.MessageCenter
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Printers

class PrinterSettingsActivity : PrinterBaseActivity(), ResultReceiver, View.OnClickListener {
    var TAG = "PrinterSetting"
    /**
     * Set once in onCreate, before init reads it. It is ADD when the intent carried no printer and
     * UPDATE otherwise, and onClick uses it to choose insertPrinter or updatePrinter.
     */
    lateinit var type: PrinterService.Type
    /**
     * Row labels for the selection dialogs. getPairedDevices and stopDiscovering both clear and
     * refill it, and their click handlers map the clicked row index back to this list or to hosts.
     */
    private val deviceList = ArrayList<String>()
    private var ucomManager: UcomPrinterManager? = null
    private var mDiscoveryTask: AbstractDiscovery? = null
    /**
     * Stays null until startDiscovering calls initList. addHost and stopDiscovering dereference
     * it, so both depend on a search having been started.
     */
    private var hosts: MutableList<HostBean>? = null
    var net: NetInfo? = null
    var prefs: SharedPreferences? = null
    private var connMgr: ConnectivityManager? = null
    private var printerModel: PrinterModel? = null
    /**
     * The own address and the first and last addresses of the scan range, held as unsigned 32-bit
     * values in Longs. setInfo computes them and startDiscovering passes them to setNetwork.
     */
    private var network_ip: Long = 0
    private var network_start: Long = 0
    private var network_end: Long = 0
    private var usbDeviceList = ArrayList<UcomUsbDevice>()
    /**
     * The last net hashCode seen by setInfo; the scan range is recomputed only when the current
     * hashCode differs from this value.
     */
    private var currentNetwork = 0
    private var pairedDevices: Set<BluetoothDevice>? = null
    var printer: Printers? = null
    /**
     * The device's own Wi-Fi address as dotted text, set in init. addHost drops any host with this
     * address so the device does not list itself.
     */
    var ownIp = ""
    /**
     * Keeps DetectPrinterThread looping; onDestroy sets it to false to end the loop.
     */
    private var runFlag: Boolean = true
    internal var mDetectPrinterThread: DetectPrinterThread? = null
    internal var mPermissionIntent: PendingIntent? = null
    internal var mUsbManager: UsbManager? = null
    /**
     * True while DetectPrinterThread should poll. onResume sets it, and the thread clears it once
     * a version arrives or the timeout passes.
     */
    private var detectFlag = false
    /**
     * Detection timeout in milliseconds: 60000 / 2 = 30000, so polling gives up after 30 seconds
     * without a firmware version.
     */
    private val PINTER_LINK_TIMEOUT_MAX = 60000f / 2.0f
    /**
     * Handles USB broadcasts by action. onResume registers it only for the action string checked
     * first, and an attach action makes it request permission for the device carried in
     * EXTRA_DEVICE.
     */
    private val mUsbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val device = intent.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE) as UsbDevice
            if ("hk.alvanor.printer.usb" == action) {
                synchronized(this) {
                    intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                }
            }
            if (UsbManager.ACTION_USB_DEVICE_DETACHED == action) {
                synchronized(this) {
                }
            }
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED == action) {
                synchronized(this) {
                    mUsbManager!!.requestPermission(device, mPermissionIntent)
                }
            }
        }
    }

    // Keeps the network status texts and the scan range up to date
    private val receiver = object : BroadcastReceiver() {
        // Each broadcast first clears the IP and mode texts, then updates the Wi-Fi text from the
        // action, then inspects the active network. Every path except the mobile early return ends
        // in setInfo, and a missing or unconnected network cancels any running discovery.
        override fun onReceive(ctxt: Context, intent: Intent) {
            info_ip_str = ""
            info_mo_str = ""
            val action = intent.action
            if (action != null) {
                if (action == WifiManager.WIFI_STATE_CHANGED_ACTION) {
                    when (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1)) {
                        WifiManager.WIFI_STATE_DISABLING -> info_in_str = getString(R.string.wifi_disabling)
                        WifiManager.WIFI_STATE_DISABLED -> info_in_str = getString(R.string.wifi_disabled)
                        WifiManager.WIFI_STATE_ENABLING -> info_in_str = getString(R.string.wifi_enabling)
                        WifiManager.WIFI_STATE_ENABLED -> info_in_str = getString(R.string.wifi_enabled)
                        else -> info_in_str = getString(R.string.wifi_unknown)
                    }
                }
                if (action == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
                    // getWifiInfo's Boolean result gates the read of the supplicant state; when it
                    // is false, the Wi-Fi text keeps whatever value it already had.
                    if (net!!.getWifiInfo()) {
                        val supplicantState = net!!.getSupplicantState()
                        if (supplicantState == SupplicantState.SCANNING) {
                            info_in_str = getString(R.string.wifi_scanning)
                        } else if (supplicantState == SupplicantState.ASSOCIATING) {
                            // Names the network being joined by the first non-null of SSID, BSSID
                            // and MAC address.
                            info_in_str = getString(R.string.wifi_associating,
                                    (if (net!!.ssid != null)
                                        net!!.ssid
                                    else
                                        if (net!!.bssid != null)
                                            net!!.bssid
                                        else
                                            net!!.macAddress))
                        } else if (supplicantState == SupplicantState.COMPLETED) {
                            info_in_str = getString(R.string.wifi_dhcp, net!!.ssid)
                        }
                    }
                }
            }

            val networkInfo = connMgr!!.activeNetworkInfo
            if (networkInfo != null) {
                if (networkInfo.detailedState == NetworkInfo.DetailedState.CONNECTED) {
                    when (networkInfo.type) {
                        ConnectivityManager.TYPE_MOBILE -> {
                            // Mobile details are shown only when allow_mobile is on or an
                            // interface preference is present. Otherwise setInfo runs with the
                            // previous net values and the method returns without filling the
                            // texts.
                            if (!prefs!!.getBoolean("allow_mobile", false)
                                    && prefs!!.getString("interface", Prefs.DEFAULT_INTF) == null) {
                                setInfo()
                                return
                            }
                            net!!.getMobileInfo()
                            // The texts are filled only when a carrier name is known; getIp
                            // refreshes ip, cidr and intf, which setInfo later reads.
                            if (net!!.carrier != null) {
                                net!!.getIp()
                                info_ip_str = getString(R.string.net_ip, net!!.ip, net!!.cidr, net!!.intf)
                                info_in_str = getString(R.string.net_carrier, net!!.carrier)
                                info_mo_str = getString(R.string.net_mode,
                                        getString(R.string.net_mode_mobile))
                            }
                        }
                        ConnectivityManager.TYPE_WIFI -> {
                            net!!.getWifiInfo()
                            if (net!!.ssid != null) {
                                net!!.getIp()
                                info_ip_str = getString(R.string.net_ip,
                                        net!!.ip, net!!.cidr, net!!.intf)
                                info_in_str = getString(R.string.net_ssid, net!!.ssid)
                                info_mo_str = getString(R.string.net_mode, getString(
                                        R.string.net_mode_wifi, net!!.speed, WifiInfo.LINK_SPEED_UNITS))
                            }
                        }
                        // Supplementary mobile and Ethernet links get the IP line but no SSID or
                        // carrier text.
                        ConnectivityManager.TYPE_MOBILE_SUPL, ConnectivityManager.TYPE_ETHERNET -> {
                            net!!.getIp()
                            info_ip_str = getString(R.string.net_ip, net!!.ip, net!!.cidr, net!!.intf)
                            info_in_str = ""
                            info_mo_str = getString(R.string.net_mode) + getString(R.string.net_mode_eth)
                            Log.i(TAG, "Ethernet connectivity detected!")
                        }
                        else -> {
                            Log.i(TAG, "Connectivity unknown!")
                            info_mo_str = getString(R.string.net_mode) + getString(R.string.net_mode_unknown)
                        }
                    }
                } else {
                    cancelTasks()
                }
            } else {
                cancelTasks()
            }
            setInfo()
        }
    }

    /**
     * Opens with a slide animation, then reads the optional printer extra. type must be assigned
     * before init because init reads that lateinit field. The detection thread starts last and
     * loops until onDestroy clears runFlag.
     */
    override fun onCreate(instanceState: Bundle?) {
        super.onCreate(instanceState)
        setContentView(R.layout.activity_printer_settings)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)

        printer = intent.getParcelableExtra("printer")
        if (printer == null) {
            type = PrinterService.Type.ADD
            printer = Printers()
        } else {
            type = PrinterService.Type.UPDATE
        }
        toolbarSetup()
        init()
        mDetectPrinterThread = DetectPrinterThread()
        mDetectPrinterThread!!.start()
    }

    fun init() {
        //Layout Update
        if (type == PrinterService.Type.UPDATE) {
            // Restores the radio choice from the stored interface. ETHERNET maps to the Wi-Fi
            // radio, and an unknown value leaves every interface radio unchecked.
            when (printer!!.interfaces) {
                "ETHERNET" -> {
                    rbWifi.isChecked = true
                    tvInput.text = this.resources.getString(R.string.ip_address)
                    visibleWifi()
                }
                "USB" -> {
                    rbUsb.isChecked = true
                    tvInput.text = this.resources.getString(R.string.usb_hint)
                    visibleUsb()
                }
                "BLUETOOTH" -> {
                    rbBluetooth.isChecked = true
                    tvInput.text = this.resources.getString(R.string.bluetooth_hint)
                    visibleBlueTooth()
                }
                "INTERNAL" -> {
                    rbInternal.isChecked = true
                    tvInput.text = ""
                    visibleInternal()
                }
            }
            when (printer!!.size) {
                "3inch" -> {
                    rbThreeInch.isChecked = true
                }
                "2inch" -> {
                    rbTwoInch.isChecked = true
                }
            }
            // Bluetooth and USB addresses come from a picker, so they go into etInputSelect and
            // the free-text field and search row are hidden. Every other interface puts the
            // address into etInput.
            if (printer!!.interfaces.equals("BLUETOOTH") || printer!!.interfaces.equals("USB")) {
                etInputSelect.setText(printer!!.address)
                etInput.visibility = View.GONE
                llaySearch.visibility = View.GONE
                etInputSelect.visibility = View.VISIBLE
            } else {
                Log.d("Address", "" + printer!!.address)
                etInput.setText(printer!!.address)
            }

            // Only a value of 1 checks the box; any other value leaves it unchecked.
            if (printer!!.auto_print == 1) {
                cbAutoPrint.isChecked = true
            }
            etPrinterName.setText(printer!!.name)
        }


        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        net = NetInfo(this)
        connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // The UcomPrinterManager model follows the session's printer size, not this record's:
        // 3inch selects PU808USE, and any other value selects PUM02UB.
        if (SessionUtil().getPrinterSize(this).equals("3inch")) {
            printerModel = PrinterModel.valueOf(PrinterModel.PU808USE.toString())
        } else {
            printerModel = PrinterModel.valueOf(PrinterModel.PUM02UB.toString())
        }
        // The activity passes itself as the ResultReceiver, which is how connection results reach
        // onConnectionFinished.
        ucomManager = UcomPrinterManager(printerModel, this)
        btnConnect.setOnClickListener(this)
        etInputSelect.setOnClickListener(this)
        rbBluetooth.setOnClickListener(this)
        rbUsb.setOnClickListener(this)
        rbWifi.setOnClickListener(this)
        rbInternal.setOnClickListener(this)
        btnOpenCashDrawer.setOnClickListener(this)
        btnTestPrint.setOnClickListener(this)
        btnSearch.setOnClickListener(this)
        btnSave.setOnClickListener(this)

        // formatIpAddress turns WifiInfo's int address into dotted text. Without a Wi-Fi
        // connection the int is 0, giving 0.0.0.0.
        val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val ip = Formatter.formatIpAddress(wifiInfo.ipAddress)
        ownIp = ip
        Log.d("ip", "" + ip)

    }


    /**
     * Starts the list screen and finishes this one, so returning from the list does not land back
     * on this form.
     */
    fun gotoPrinterListPage() {
        startActivity(Intent(this, PrinterListActivity::class.java))
        finish()
    }

    override fun onClick(v: View?) {
        // Save copies the form into printer. The address comes from whichever input is visible.
        // The interface comes from the checked radio and stays unchanged if none is checked.
        // auto_print becomes 1 or 0, and size changes only when a size radio is checked.
        if (v == btnSave) {
            if (etInput.visibility == View.VISIBLE) {
                printer!!.address = etInput.text.toString()
            } else {
                printer!!.address = etInputSelect.text.toString()
            }
            if (rbBluetooth.isChecked) {
                printer!!.interfaces = "BLUETOOTH"
            } else if (rbWifi.isChecked) {
                printer!!.interfaces = "ETHERNET"
            } else if (rbUsb.isChecked) {
                printer!!.interfaces = "USB"
            } else if (rbInternal.isChecked) {
                printer!!.interfaces = "INTERNAL"
            }
            if (cbAutoPrint.isChecked) {
                printer!!.auto_print = 1
            } else {
                printer!!.auto_print = 0
            }
            if (rbThreeInch.isChecked) {
                printer!!.size = "3inch"
            } else if (rbTwoInch.isChecked) {
                printer!!.size = "2inch"
            }
            printer!!.name = etPrinterName.text.toString()

            var printerID = -1
            var dbHelper: DbAccess

            // INTERNAL printers skip the required-field check because visibleInternal hides the
            // address inputs. Every other interface needs a non-empty address, interface, size and
            // name before the record is written.
            if (printer!!.interfaces == "INTERNAL") {
                dbHelper = DbAccess(this)

                // ADD inserts and UPDATE updates. The returned id becomes the session's printer id
                // unless it is -1, and the screen goes back to the list either way.
                if (type == PrinterService.Type.ADD) {
                    dbHelper.openWrite()
                    printerID = dbHelper.insertPrinter(printer!!)
                    Log.d("NewPrinterId", printerID.toString())
                    dbHelper.close()
                } else {
                    dbHelper.openWrite()
                    printerID = dbHelper.updatePrinter(printer!!)
                    dbHelper.close()
                }

                if (printerID != -1) {
                    SessionUtil().setPrinterId(this, printerID)
                }
                gotoPrinterListPage()
            } else {
                if (printer!!.address == "" || printer!!.interfaces == "" || printer!!.size == "" || printer!!.name == "") {
                    Toast.makeText(this, this.resources.getString(R.string.pls_fill_all), Toast.LENGTH_SHORT).show()
                } else {
                    dbHelper = DbAccess(this)
                    if (type == PrinterService.Type.ADD) {
                        dbHelper.openWrite()
                        printerID = dbHelper.insertPrinter(printer!!)
                        Log.d("NewPrinterId", printerID.toString())
                        dbHelper.close()
                    } else {
                        dbHelper.openWrite()
                        printerID = dbHelper.updatePrinter(printer!!)
                        dbHelper.close()
                    }

                    if (printerID != -1) {
                        SessionUtil().setPrinterId(this, printerID)
                    }
                    gotoPrinterListPage()
                }
            }
        } else if (v == btnConnect) {
            // Connect needs a non-empty address, and any open connection is closed before the new
            // one is configured.
            if (etInput.visibility == View.VISIBLE) {
                printer!!.address = etInput.text.toString()
            } else {
                printer!!.address = etInputSelect.text.toString()
            }
            if (printer!!.address!!.length > 0) {
                ucomManager!!.closeConnection()
                if (rbBluetooth.isChecked) {
                    // The lowercase value lives only on the in-memory record; Save replaces it
                    // with BLUETOOTH while this radio stays checked.
                    printer!!.interfaces = "bluetooth"
                    ucomManager!!.setBluetoothConnection(printer!!.address)
                    Progress.getInstance().show(this, this.resources.getString(R.string.connecting))
                    // executeCommand(false) starts the connection attempt. The progress dialog
                    // shown here is hidden in onConnectionFinished after the result is reported.
                    ucomManager!!.executeCommand(false)
                } else if (rbWifi.isChecked) {
                    // The port is taken from the printer record, not from the form, and a
                    // non-numeric port makes Integer.parseInt throw NumberFormatException.
                    if (printer!!.port!!.length > 0) {
                        ucomManager!!.setEthernetConnection(printer!!.address, Integer.parseInt(printer!!.port!!))
                        Progress.getInstance().show(this, this.resources.getString(R.string.connecting))
                        ucomManager!!.executeCommand(false)
                    } else {
                        Toast.makeText(this, this.resources.getString(R.string.error_valid_port), Toast.LENGTH_SHORT).show()
                    }
                } else if (rbUsb.isChecked) {
                    ucomManager!!.setUsbConnection(this, printer!!.address)
                    Progress.getInstance().show(this, this.resources.getString(R.string.connecting))
                    ucomManager!!.executeCommand(false)
                } else if (rbInternal.isChecked) {
                }
            } else {
                Toast.makeText(this, this.resources.getString(R.string.error_valid_ip), Toast.LENGTH_SHORT).show()
            }
        } else if (v == rbBluetooth) {
            // enable() only asks the adapter to turn on, so paired devices may not be readable
            // right away. Switching radios also clears the stored address so an address of another
            // kind is not kept.
            if (!isBluetoothEnabled) {
                enableBluetooth()
            }
            printer!!.address = ""
            etInput.setText("")
            tvInput.text = this.resources.getString(R.string.bluetooth_hint)
            etInputSelect.hint = this.resources.getString(R.string.device_sample)
            visibleBlueTooth()
        } else if (v == rbUsb) {
            printer!!.address = ""
            etInput.setText("")
            tvInput.text = this.resources.getString(R.string.usb_hint)
            etInputSelect.hint = this.resources.getString(R.string.device_sample)
            visibleUsb()
        } else if (v == rbWifi) {
            etInput.setText("")
            tvInput.text = this.resources.getString(R.string.ip_address)
            etInput.hint = this.resources.getString(R.string.ip_sample)
            visibleWifi()
        } else if (v == rbInternal) {
            visibleInternal()
        } else if (v == etInputSelect) {
            if (rbBluetooth.isChecked) {
                getPairedDevices()
            } else if (rbUsb.isChecked) {
                getUsbDevices()
            }
        } else if (v == btnOpenCashDrawer) {
            // openDrawer is followed by executeCommand(true), the same call that sends the queued
            // test-print text below.
            ucomManager!!.openDrawer()
            ucomManager!!.executeCommand(true)

        } else if (v == btnTestPrint) {
            // The internal printer prints Hello three times, each with a different third argument
            // to printTextAlgin and a newline after it. Any exception is shown in a long toast.
            if (rbInternal.isChecked) {
                try {
                    mIzkcService!!.printTextAlgin("Hello", 0, 0, 1)
                    mIzkcService!!.printGBKText("\n")

                    mIzkcService!!.printTextAlgin("Hello", 0, 0, 2)
                    mIzkcService!!.printGBKText("\n")

                    mIzkcService!!.printTextAlgin("Hello", 0, 0, 0)
                    mIzkcService!!.printGBKText("\n")
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show()
                }
            } else {
                //-----------Please change align before printing---------------
                ucomManager!!.setAlign(Align.CENTER)
                ucomManager!!.printText("Test Print", FontStyle.BOLD)
                ucomManager!!.setAlign(Align.LEFT)
                ucomManager!!.printText("\n\n    " + "A a B b C c D d E e F f G g H h I i J j K k L l M m N n O o P p Q q R r S s T t U u V v W w X x Y y Z z \n\n")
                ucomManager!!.writeln()
                ucomManager!!.printText("1,2,3,4,5,6,7,8,9")
                ucomManager!!.writeln()
                ucomManager!!.printText("! @ # $ % ^ & * ( ) _ + { } : ; > < ? , ~ / * - + ")
                //-----------run once you wrote all the text---------------
                ucomManager!!.executeCommand(true)
            }
        } else if (v == btnSearch) {
            startDiscovering()
        }
    }

    /**
     * Bluetooth and USB share this layout: the picker field and connect button are shown, and the
     * free-text field and search row are hidden.
     */
    fun visibleBlueTooth() {
        etInput.visibility = View.GONE
        etInputSelect.visibility = View.VISIBLE
        llayInput.visibility = View.VISIBLE
        llaySearch.visibility = View.GONE
        btnConnect.visibility = View.VISIBLE

    }

    fun visibleUsb() {
        etInput.visibility = View.GONE
        etInputSelect.visibility = View.VISIBLE
        llayInput.visibility = View.VISIBLE
        llaySearch.visibility = View.GONE
        btnConnect.visibility = View.VISIBLE

    }

    /**
     * Network layout: the free-text address, the search row and the connect button are all shown.
     */
    fun visibleWifi() {
        etInput.visibility = View.VISIBLE
        etInputSelect.visibility = View.GONE
        llayInput.visibility = View.VISIBLE
        llaySearch.visibility = View.VISIBLE
        btnConnect.visibility = View.VISIBLE

    }

    /**
     * The internal layout hides every address input and the connect button, so Save reads no
     * address for this interface.
     */
    fun visibleInternal() {
        etInput.visibility = View.GONE
        etInputSelect.visibility = View.GONE
        llayInput.visibility = View.GONE
        llaySearch.visibility = View.GONE
        btnConnect.visibility = View.GONE
    }

    /**
     * Hands a new DefaultDiscovery the range last computed by setInfo, starts it, and resets hosts
     * to an empty list that addHost fills.
     */
    private fun startDiscovering() {
        Progress.getInstance().show(this, getString(R.string.searching), false)


        mDiscoveryTask = DefaultDiscovery(this)
        (DefaultDiscovery(this).also { mDiscoveryTask = it }).setNetwork(network_ip, network_start, network_end)

        mDiscoveryTask!!.execute()

        setProgressBarVisibility(true)
        setProgressBarIndeterminateVisibility(true)

        initList()
    }

    fun stopDiscovering() {
        Progress.getInstance().hide()
        Log.e(TAG, "stopDiscovering()")
        // Dropping the reference means a later cancelTasks has nothing to cancel for this search.
        mDiscoveryTask = null
        setProgressBarVisibility(false)
        setProgressBarIndeterminateVisibility(false)

        Log.d("Hosts", "" + hosts!!.size)
        deviceList.clear()

        if (hosts!!.size > 0) {
            var i = 0
            val len = hosts!!.size - 1
            while (i <= len) {
                val dev = hosts!![i++]
                var h = ""
                h = if (dev.hostname == null || dev.hostname
                        .equals(dev.ipAddress)
                ) {
                    dev.ipAddress
                } else {
                    dev.hostname + " \n" + dev.ipAddress
                }
                deviceList.add(h)
            }
        } else {
            deviceList.add(this.resources.getString(R.string.no_network_printer))
        }

        val adapter = android.widget.ArrayAdapter<String>(this, R.layout.spinner_layout, R.id.tvSpinner, deviceList as List<String>)
        try {
            AlertDialog.Builder(this)
                    .setTitle(this.resources.getString(R.string.touch_to_select))
                    .setAdapter(adapter) { di, i ->
                        if (hosts!!.size > 0) {
                            val h = hosts!![i]
                            etInput.setText(h.ipAddress)
                        } else {
                            etInput.setText("")
                        }
                    }
                    .setNegativeButton(android.R.string.cancel, null).show()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun initList() {
        hosts = ArrayList()
    }

    /**
     * position is set to the current count before the own-address check, so a skipped host still
     * receives a position value.
     */
    fun addHost(host: HostBean) {
        host.position = hosts!!.size
        if (ownIp == host.ipAddress) {
            return
        }
        hosts!!.add(host)
    }


    /**
     * Lists bonded devices as name, newline, MAC, keeping only the UNCATEGORIZED and IMAGING major
     * classes. If devices are paired but none match, deviceList stays empty and the dialog has no
     * rows.
     */
    private fun getPairedDevices() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        pairedDevices = bluetoothAdapter!!.bondedDevices
        deviceList.clear()
        if (pairedDevices!!.isNotEmpty()) {
            for (bt in pairedDevices!!) {
                val out = bt.name + "\n" + bt.address
                val btDevice = bt.bluetoothClass.majorDeviceClass
                if (btDevice == BluetoothClass.Device.Major.UNCATEGORIZED) {
                    deviceList.add(out)
                } else if (btDevice == BluetoothClass.Device.Major.IMAGING) {
                    deviceList.add(out)
                }
            }
        } else {
            deviceList.add(this.resources.getString(R.string.no_paired_device))
        }

        val adapter = android.widget.ArrayAdapter<String>(this, R.layout.spinner_layout, R.id.tvSpinner, deviceList as List<String>)

        AlertDialog.Builder(this)
                .setTitle(this.resources.getString(R.string.touch_to_select))
                .setAdapter(adapter) { di, i ->
                    if (pairedDevices!!.isNotEmpty()) {
                        // The last 17 characters hold the MAC address
                        val str = deviceList[i]
                        // A colon-separated MAC is six two-character pairs plus five colons, 6 × 2
                        // + 5 = 17, which the name and newline always precede in the row text.
                        val address = str.substring(str.length - 17)
                        etInputSelect.setText(address)
                    } else {
                        etInputSelect.setText("")
                    }
                }
                .setNegativeButton(android.R.string.cancel, null).show()


    }


    /**
     * Replaces usbDeviceList with the manager's list. When that list is empty, a placeholder entry
     * with an empty port is added so the dialog still shows one row, and finalEmptyStatus makes
     * picking it clear the field instead of using its port.
     */
    private fun getUsbDevices() {
        usbDeviceList.clear()
        usbDeviceList = ucomManager!!.getUsbDeviceList(this)
        var emptyStatus = false
        if (usbDeviceList.size == 0) {
            emptyStatus = true
        }
        if (emptyStatus) {
            usbDeviceList.add(UcomUsbDevice(resources.getString(R.string.no_support_usb), ""))
        }
        val items = arrayOfNulls<String>(usbDeviceList.size)
        var index = 0
        val len = usbDeviceList.size - 1
        // Copies device names into items in the same order, so row i maps to usbDeviceList[i] in
        // the click handler.
        while (index <= len) {
            val dev = usbDeviceList[index++]
            items[index - 1] = dev.name
        }
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, items)
        val finalEmptyStatus = emptyStatus
        AlertDialog.Builder(this)
                .setTitle(this.resources.getString(R.string.select_printer_address))
                .setAdapter(adapter) { dialogInterface, i ->
                    if (!finalEmptyStatus) {
                        // The device's port string becomes the address that Connect later passes
                        // to setUsbConnection.
                        val dev = usbDeviceList[i]
                        val items = dev.port
                        etInputSelect.setText(items)
                    } else {
                        etInputSelect.setText("")
                    }

                }
                .setNegativeButton(android.R.string.cancel, null).show()
    }


    /**
     * Closes the connection first and shows the message for printerStatus. When printerStatus is
     * 21, it requests USB permission and returns before the status label changes or the progress
     * dialog is hidden. Otherwise, status 0 counts as success and any other value as failure.
     */
    override fun onConnectionFinished(status: Int) {
        ucomManager!!.closeConnection()
        Toast.makeText(this, "" + ResultReceiver.Result.getMessage(ucomManager!!.printerStatus), Toast.LENGTH_SHORT).show()
        if (ucomManager!!.printerStatus == 21) {
            ucomManager!!.requestUsbPermission(this)
            return
        }
        if (status == 0) {
            tvStatus.text = this.resources.getString(R.string.connected_success)
            tvStatus.setTextColor(this.resources.getColor(R.color.restore_green))
            Toast.makeText(this, this.resources.getString(R.string.connected_success), Toast.LENGTH_SHORT).show()
        } else {
            tvStatus.text = this.resources.getString(R.string.not_connected)
            tvStatus.setTextColor(this.resources.getColor(R.color.cancel_red))
            Toast.makeText(this, this.resources.getString(R.string.connected_error), Toast.LENGTH_SHORT).show()
        }

        if (Progress.getInstance().isShowing()) {
            Progress.getInstance().hide()
        }
    }

    /**
     * detectFlag is set first so DetectPrinterThread resumes polling with a fresh timeout start.
     * Both receivers registered here are unregistered in onPause, and unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    override fun onResume() {
        detectFlag = true
        super.onResume()
        val filter = IntentFilter()

        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        registerReceiver(receiver, filter)
        registerReceiver(mUsbReceiver, IntentFilter("hk.alvanor.printer.usb"))
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(receiver)
        unregisterReceiver(mUsbReceiver)
        if (rbWifi.isChecked || rbBluetooth.isChecked || rbUsb.isChecked) {
        }
        if (rbThreeInch.isChecked || rbTwoInch.isChecked) {
        }
    }

    override fun onStop() {
        super.onStop()
        if (rbWifi.isChecked || rbBluetooth.isChecked || rbUsb.isChecked) {
        }
        if (rbThreeInch.isChecked || rbTwoInch.isChecked) {
        }
    }

    override fun onDestroy() {
        if (rbWifi.isChecked || rbBluetooth.isChecked || rbUsb.isChecked) {
        }
        if (rbThreeInch.isChecked || rbTwoInch.isChecked) {
        }
        // Removes handler from MessageCenter and, when mIzkcService is not null, sends it a fixed
        // raw byte sequence for the printer target. It then ends the detection thread by clearing
        // runFlag and interrupting it, all before super.onDestroy.
        MessageCenter.getInstance().removeHandler(handler)
        if (mIzkcService != null) {
            try {
                mIzkcService!!.sendRAWData("printer", byteArrayOf(0x1e, 0x03, 0x00, 0xbf.toByte(), 0xd8.toByte(), 0xd6.toByte(), 0xc6.toByte()))
            } catch (e: RemoteException) {
                e.printStackTrace()
            }

        }
        if (mDetectPrinterThread != null) {
            runFlag = false
            mDetectPrinterThread!!.interrupt()
            mDetectPrinterThread = null
        }

        super.onDestroy()
    }

    val isBluetoothEnabled: Boolean
        get() = BluetoothAdapter.getDefaultAdapter().isEnabled

    /**
     * The adapter's state changes asynchronously after enable(), so isEnabled can still be false
     * right after this call.
     */
    fun enableBluetooth() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!bluetoothAdapter.isEnabled) {
            bluetoothAdapter.enable()
        }
    }

    fun disableBluetooth() {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter.isEnabled) {
            bluetoothAdapter.disable()
        }
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_printer_setting)
        setSupportActionBar(toolbar)


        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Plays the slide animation and reopens the list screen through gotoPrinterListPage, which
     * also finishes this activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        gotoPrinterListPage()
        finish()
    }

    /**
     * Cancels the running discovery with interruption allowed and drops the reference. receiver
     * calls it when the network is missing or not connected, and setInfo calls it when the network
     * changes.
     */
    protected fun cancelTasks() {
        if (mDiscoveryTask != null) {
            mDiscoveryTask!!.cancel(true)
            mDiscoveryTask = null
        }
    }


    /**
     * Latest Wi-Fi, IP and mode texts, written by receiver.
     */
    protected var info_in_str = ""
    protected var info_ip_str = ""
    protected var info_mo_str = ""


    /**
     * Recomputes the scan range only when net's hashCode has changed, cancelling any search first.
     * With ip_custom set, the range comes straight from ip_start and ip_end. Otherwise it is the
     * subnet of net.ip under cidr, taken from the cidr preference when cidr_custom is set (default
     * 24), and it is written back to those two preferences.
     */
    protected fun setInfo() {
        if (currentNetwork != net!!.hashCode()) {
            Log.i(TAG, "Network info has changed")
            currentNetwork = net!!.hashCode()
            cancelTasks()
            network_ip = NetInfo.getUnsignedLongFromIp(net!!.ip)
            if (prefs!!.getBoolean("ip_custom", false)) {
                network_start = NetInfo.getUnsignedLongFromIp(prefs!!.getString("ip_start", "0.0.0.0"))
                network_end = NetInfo.getUnsignedLongFromIp(prefs!!.getString("ip_end", "0.0.0.0"))
            } else {
                if (prefs!!.getBoolean("cidr_custom", false)) {
                    net!!.cidr = Integer.parseInt(prefs!!.getString("cidr", "24"))
                }
                // Calculate network addresses
                val shift = 32 - net!!.cidr

                // Leave out the network and broadcast addresses
                if (net!!.cidr < 31) {
                    network_start = network_ip shr shift shl shift
                    network_start += 1
                    network_end = network_start or ((1 shl shift) - 1).toLong()
                    network_end -= 1
                } else {
                    // A /31 or /32 has no network and broadcast address to skip. A /31 yields both
                    // addresses of the pair, and a /32 (shift 0) yields start = end = the own IP.
                    network_start = network_ip shr shift shl shift
                    network_end = network_start or ((1 shl shift) - 1).toLong()
                }

                // Save ip_start and ip_end
                val editor = prefs!!.edit()
                editor.putString("ip_start", NetInfo.getIpFromLongUnsigned(network_start))
                editor.putString("ip_end", NetInfo.getIpFromLongUnsigned(network_end))
                // commit writes the range synchronously.
                editor.commit()
            }
        }
    }

    /**
     * Message 21 carries the firmware version string that DetectPrinterThread sends with
     * sendMessage(21, ver).
     */
    override fun handleStateMessage(message: Message) {
        super.handleStateMessage(message)
        if (message.what == 21) {
            val ver = message.obj as String
            checkPrintStateAndDisplayPrinterInfo(ver)
        }
    }

    /**
     * Reads printerStatus and serviceVersion from mIzkcService, and prints the stack trace of any
     * RemoteException.
     */
    private fun checkPrintStateAndDisplayPrinterInfo(msg: String) {
        try {
            mIzkcService.printerStatus
            val printerStatus: String = mIzkcService.printerStatus
            val serviceVersion: String = mIzkcService.serviceVersion
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

    }

    /**
     * ADD or UPDATE decides whether init restores the form and whether Save calls insertPrinter or
     * updatePrinter.
     */
    interface PrinterService {
        enum class Type {
            ADD,
            UPDATE
        }
    }

    /**
     * Loops while runFlag holds. With detectFlag on and mIzkcService present, an empty firmware
     * version sets module_flag and checks the timeout, while a non-empty version is sent as
     * message 21 and ends detection. Example: if detection turns on at 10000 ms elapsed and no
     * version has arrived by 40001 ms, the use of 30001 exceeds 30000, so message 22 is sent and
     * polling stops.
     */
    inner class DetectPrinterThread : Thread() {
        override fun run() {
            super.run()
            var start = SystemClock.elapsedRealtime().toFloat()
            while (runFlag) {
                // The start time is taken again on each loop while detection is off, so the
                // timeout check measures from when detection was last turned on.
                if (!detectFlag) start = SystemClock.elapsedRealtime().toFloat()
                if (detectFlag) {
                    try {
                        if (mIzkcService != null) {
                            var ver = mIzkcService!!.firmwareVersion1
                            if (TextUtils.isEmpty(ver)) {
                                mIzkcService!!.setModuleFlag(module_flag)
                                // This counts wall time since boot, so sleeping adds to it.
                                val use = SystemClock.elapsedRealtime() - start
                                if (use > PINTER_LINK_TIMEOUT_MAX) {
                                    detectFlag = false
                                    sendEmptyMessage(22)
                                }
                            } else {
                                sendMessage(21, ver)
                                detectFlag = false
                            }
                        }
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }
                // The 1 ms pause keeps the loop from spinning without rest. SystemClock.sleep
                // defers interrupts rather than throwing, so the thread leaves the loop only
                // through runFlag.
                SystemClock.sleep(1)
            }
        }
    }


}
