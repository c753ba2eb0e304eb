/*
 * Runs as a sticky started service that uploads unsynced sale orders on a fixed timer. onCreate
 * loads the sync period from the stored settings and schedules a TimerTask. Each tick posts work
 * to mHandler, which reads pending orders, sends them with the user's session, and marks the
 * orders echoed back by the server as synced. onDestroy stops the timer and drops any posted work.
 */
package garlarex.com.pos_print.Services

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.util.Log

import java.util.Timer
import java.util.TimerTask

import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.APIListResponse
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.Settings

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaleOrderSyncService : Service() {

    lateinit var apiInterface: ApiInterface

    private var mTimer: Timer? = null

    var TAG = "SaleOrderSyncService"

    /**
     * Created while the service is constructed, so posted work runs on the main thread's looper,
     * including the database read.
     */
    val mHandler = Handler()

    var settings = Settings()

    /**
     * Can only be started; binding throws.
     */
    override fun onBind(intent: Intent): IBinder {
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
        // Stored settings must exist, or the !! throws and onCreate fails.
        settings = SessionUtil().getUserSetting(this@SaleOrderSyncService.applicationContext)!!

        // Periodically uploads unsynced sale orders
        val task = object : TimerTask() {
            override fun run() {
                // Run the sync on the handler's thread
                mHandler.post {
                    val applicationContext = this@SaleOrderSyncService.applicationContext
                    Log.d(TAG, "Enter in Sync Service")
                    val db = DbAccess(applicationContext)
                    db.openRead()
                    val saleOrderForSync = db.saleOrderForSync
                    db.close()
                    // A null or empty list skips the network call for this tick.
                    if (saleOrderForSync != null && saleOrderForSync.size != 0) {

                        val sessionUtil = SessionUtil()
                        val userDetails = sessionUtil.getUserDetails(applicationContext)
                        // A new API interface is built on every tick that has orders to send.
                        apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                        apiInterface.saleOrderSync(saleOrderForSync, userDetails!!.session).enqueue(object : Callback<APIListResponse<SaleOrder>> {
                            // Failures are ignored; the orders keep their unsynced status and are
                            // picked up again on a later tick.
                            override fun onFailure(call: Call<APIListResponse<SaleOrder>>?, t: Throwable?) {

                            }

                            override fun onResponse(call: Call<APIListResponse<SaleOrder>>?, response: Response<APIListResponse<SaleOrder>>?) {
                                try {
                                    val response = response!!.body()!!.data

                                    val context = this@SaleOrderSyncService.applicationContext
                                    val db = DbAccess(context)
                                    db.openWrite()

                                    // Only orders returned in the response are marked with
                                    // sync_status 1 and matched back by receipt; orders missing
                                    // from the response stay pending.
                                    for (saleOrder in response) {
                                        saleOrder.sync_status = 1
                                        db.updateSaleOrderByReceipt(saleOrder)
                                    }
                                    db.close()

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                        })

                    }
                }
            }
        }

        // Cancel an existing timer, otherwise create one
        if (mTimer != null) {
            mTimer?.cancel()
        } else {
            mTimer = Timer()
        }
        // Run every sale_order_sync_period seconds
        mTimer!!.schedule(task, settings!!.sale_order_sync_period.toLong() * 1000, settings!!.sale_order_sync_period.toLong() * 1000)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The system restarts the service after killing it, which runs onCreate and sets up the
        // timer again.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        mTimer?.cancel()
        mTimer = null
        // A null token removes every pending sync runnable still queued on the handler.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
