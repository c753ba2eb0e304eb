/*
 * Runs the point-of-sale home screen: a navigation drawer around a fragment container that opens
 * on the dashboard fragment. onCreate binds the views through init, reads the stored user and
 * settings from the session, and starts the sale-order sync service when the app type is ONLINE.
 * Drawer items either put the dashboard back in the container or open the settings, subscription
 * and sync screens. Logout first checks the local database for sale orders still awaiting sync and
 * refuses while any remain. Otherwise it calls the server logout (ONLINE with a network) or clears
 * the session on the device, then moves to the login screen.
 */
package garlarex.com.pos_print.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import android.app.AlertDialog

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.crashlytics.android.Crashlytics
import com.google.android.material.navigation.NavigationView
import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress

import io.fabric.sdk.android.Fabric

import java.io.IOException

import garlarex.com.pos_print.Activities.Settings.SettingsActivity
import garlarex.com.pos_print.Activities.Settings.SubscriptionActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.Fragments.DashBoardPOSFrag
import garlarex.com.pos_print.LanguageUtil.LocalizationActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Services.SaleOrderSyncService
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomePOSActivity : LocalizationActivity(),
    NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Created only inside actionLogout, right before the logout call, so it is uninitialised until
     * then.
     */
    lateinit var apiInterface : ApiInterface
    var tvName: TextView? = null
    var toolbar: Toolbar? = null
    var drawer_layout: DrawerLayout? = null
    var nav_view: NavigationView? = null
    var flContainer: FrameLayout? = null
    /*Alert Dialog*/
    var mAlertDialog: AlertDialog? = null
    /**
     * Both are set in onCreate and read later by actionLogout, so logout depends on onCreate
     * having finished.
     */
    lateinit var user: Users
    lateinit var settings: Settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_home_pos)
        Fabric.with(this, Crashlytics())
        // Must run before the toolbar is used on the next line, because toolbar stays null until
        // init looks it up.
        init()
        toolbar!!.title = getString(R.string.app_name)
        setSupportActionBar(toolbar)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)

        // The !! makes onCreate throw a NullPointerException when the session holds no user or no
        // settings.
        user = SessionUtil().getUserDetails(this)!!
        settings = SessionUtil().getUserSetting(this)!!

        val toggle = ActionBarDrawerToggle(
            this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawer_layout!!.addDrawerListener(toggle)
        toggle.syncState()

        nav_view!!.setNavigationItemSelectedListener(this)
        // The name view sits in header 0 of the drawer, e.g. first_name "A" and last_name "B" show
        // as "A B".
        val headerView = findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        tvName = headerView.findViewById(R.id.tvName)
        tvName!!.text = user.first_name + " " + user.last_name

        val fragmentManager = supportFragmentManager
        // Clearing first and then adding the dashboard with addToBackStack makes it the single
        // base entry, which onBackPressed never pops because it pops only above a count of 1.
        fragmentManager.popBackStack()
        fragmentManager.beginTransaction().replace(
            R.id.flContainer, DashBoardPOSFrag()
        ).addToBackStack("").commit()

        if(settings.app_type == ConfigUtil.AppType.ONLINE){
            val serviceIntent = Intent(this, SaleOrderSyncService::class.java)
            startService(serviceIntent)
        }
    }

    private fun init(){
        toolbar = findViewById(com.tamil.basicutils.R.id.toolbar)
        drawer_layout = findViewById(R.id.drawer_layout)
        nav_view = findViewById(R.id.nav_view)
        flContainer = findViewById(R.id.flContainer)

        findViewById<TextView>(R.id.tvLogout).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Matches by view identity against the logout TextView, so other clicks passed here do
        // nothing.
        if(v == findViewById<TextView>(R.id.tvLogout)){
            actionLogout()
        }
    }

    override fun onBackPressed() {
        // The order is close the open drawer, then pop fragments above the base dashboard, and
        // only then finish the activity.
        if(drawer_layout!!.isDrawerOpen(GravityCompat.START)){
            drawer_layout!!.closeDrawer(GravityCompat.START)
        } else if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_home -> {
                // No addToBackStack here, so returning home does not raise the back stack count.
                supportFragmentManager.beginTransaction().replace(
                    R.id.flContainer, DashBoardPOSFrag()
                ).commit()
            }
            R.id.nav_settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
            }
            R.id.nav_subscription ->{
                startActivity(Intent(this, SubscriptionActivity::class.java))
            }
            R.id.nav_sync -> {
                startActivity(Intent(this, SyncActivity::class.java))
            }
        }
        // Runs for every item, including those that start another activity, and returning true
        // marks the item as selected.
        drawer_layout!!.closeDrawer(GravityCompat.START)
        return true
    }

    private fun actionLogout(){
        val dbAccess = DbAccess(this)
        dbAccess.openRead()
        // Orders still waiting to be sent to the server; null or an empty list means logout may go
        // ahead.
        val saleOrders : List<SaleOrder>? = dbAccess.saleOrderForSync
        dbAccess.close()
        if(saleOrders == null || saleOrders.size == 0){
            // The new Users is replaced at once by the session copy, which the server call needs
            // for its session value.
            var user = Users()
            user = SessionUtil().getUserDetails(this)!!
            // Logout talks to the server only in ONLINE mode with a network. In any other case
            // the session is cleared on the device alone.
            if(settings.app_type == ConfigUtil.AppType.ONLINE && Network.getInstance().isNetwork(this)) {
                apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
                Progress.getInstance().show(this, getString(R.string.logging_out))
                // Sends the user with its session token, and Retrofit delivers this callback on
                // the main thread so the UI calls below are allowed.
                apiInterface.getLogout(user, user.session).enqueue(object : Callback<APIResponse<Users>> {
                    override fun onResponse(
                        call: Call<APIResponse<Users>>,
                        response: Response<APIResponse<Users>>
                    ) {
                        // A success clears the session before leaving, so the login screen starts
                        // with no stored user.
                        if (response.isSuccessful) {
                            Progress.getInstance().hide()
                            SessionUtil().destroyUserDetails(this@HomePOSActivity)
                            gotoLoginPage()
                            Toast.makeText(
                            this@HomePOSActivity,
                            this@HomePOSActivity.resources.getString(R.string.logout_success),
                            Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // If parsing the error body fails, this default object stays and its
                            // message is what the toast shows.
                            var errRes = APIErrorResponse()
                            try {
                                errRes = JsonConversion.getInstance().stringToObject(
                                    response.errorBody().string().toString(),
                                    object : TypeToken<APIErrorResponse>() {}.type) as APIErrorResponse
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                            Progress.getInstance().hide()
                            Toast.makeText(
                            this@HomePOSActivity,
                            Html.fromHtml(errRes.message),
                            Toast.LENGTH_SHORT
                            ).show()

                            // The denial is found by substring match on the localised text; any
                            // other server error keeps the session and the user stays on this
                            // screen.
                            if (errRes.message.contains(this@HomePOSActivity.resources.getString(R.string.access_denied))) {
                                SessionUtil().destroyUserDetails(this@HomePOSActivity)
                                val intent = Intent(this@HomePOSActivity, LoginActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }

                    override fun onFailure(call: Call<APIResponse<Users>>, t: Throwable) {
                        Progress.getInstance().hide()
                        Log.d("Login", "" + t)
                        Toast.makeText(this@HomePOSActivity, "" + t, Toast.LENGTH_SHORT).show()
                        // A transport failure leaves the session in place. The user can tap logout
                        // again once the server is reachable.
                    }
                })
            } else {
                // OFFLINE mode or no network: logout never reaches the server and only the local
                // session is cleared.
                SessionUtil().destroyUserDetails(this)
                gotoLoginPage()
            }
        }else{
            // Pending sale orders block logout so that unsynced sales are not left behind with a
            // cleared session.
            Toast.makeText(
                this,
                resources.getString(R.string.error_sync_before_logout),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    private fun gotoLoginPage(){
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the first menu item whenever the screen comes back, e.g. after returning from
        // Settings, so the drawer highlights home again.
        nav_view!!.menu.getItem(0).isChecked = true
    }
}
