/*
 * Lists delivery sale orders in tabs, one DeliverySaleFrag per entry of the delivery_status string
 * array. Startup builds a SaleOrder filter from the session user, saves it through SessionUtil and
 * puts it into every fragment's arguments. Search text goes to the fragment on the visible page.
 * The filter menu opens SaleOrderListFilterActivity, and an accepted result replaces saleOrder, is
 * saved again and makes every page refresh. The saved filter is removed in onDestroy.
 */
package garlarex.com.pos_print.Activities.SaleOrder

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.tamil.basicutils.utils.FormatUtils

import kotlinx.android.synthetic.main.activity_delivery_sale.*

import garlarex.com.pos_print.Fragments.DeliverySaleFrag
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.Users

class DeliverySaleActivity : AppCompatActivity() {
    var statusList: ArrayList<Fragment>? = null
    var saleOrder: SaleOrder? = null
    var usersSession: Users? = null
    lateinit var pageAdapter: ViewPagerAdapter
    lateinit var pageAdapter1: ViewPagerAdapter
    /**
     * Request code sent with the filter screen; onActivityResult reacts only to results carrying
     * it.
     */
    var filterRequestCode = 1
    lateinit var searchView: SearchView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_sale)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()

    }

    private fun init() {
        // A logged-in user is required: if this returns null, the !! reads below throw.
        usersSession = SessionUtil().getUserDetails(this)
        saleOrder = SaleOrder().also {
            it.active = 1
            it.branch_id = usersSession!!.branch_id
            it.user_id = usersSession!!.user_id
            it.tuser_id = usersSession!!.tuser_id
            it.order_type = ""
            it.order_status = ""
            // The default filter date is the current time, formatted without seconds.
            it.filter_date = FormatUtils.getInstance().showDateWithoutSec.format(System.currentTimeMillis())
        }

        // The filter is saved before the fragments exist; onActivityResult overwrites it and
        // onDestroy deletes it.
        SessionUtil().setDeliverySaleCredential(saleOrder!!, this)
        createAdapter()
    }

    private fun createAdapter() {
        statusList = ArrayList()
        val listSplit =  resources.getStringArray(R.array.delivery_status)
        for(status in listSplit){
            // Each fragment gets its own status plus the shared saleOrder, parcelled into its
            // arguments; getPageTitle later reads "delivery_status" back from them.
            statusList!!.add(DeliverySaleFrag().apply {
                arguments = Bundle().apply {
                    putString("delivery_status",status)
                    putParcelable("sale_order",this@DeliverySaleActivity.saleOrder)
                }
            })
        }


        pageAdapter = ViewPagerAdapter(supportFragmentManager)
        viewPager.adapter = pageAdapter
        // post defers linking the tabs to the pager until the UI thread runs the queued task,
        // after this call returns.
        tabs.post {
            tabs.setupWithViewPager(viewPager)
        }
    }

    private fun updateAdapter() {
        statusList = ArrayList()
        val listSplit = resources.getStringArray(R.array.delivery_status)
        for(status in listSplit){
            // Each pass overwrites saleOrder.delivery_status, so after the loop it holds the
            // array's last status.
            saleOrder!!.delivery_status = status
            statusList!!.add(DeliverySaleFrag().apply {
                arguments = Bundle().apply {
                    putString("delivery_status",status)
                    putParcelable("sale_order",saleOrder)
                }
            })
        }


        pageAdapter1 = ViewPagerAdapter(supportFragmentManager)
        viewPager.adapter = pageAdapter1
        tabs.post {
            tabs.setupWithViewPager(viewPager)
        }
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_delivery_sale)
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener { v ->
            this@DeliverySaleActivity.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.sale_order_list_menu, menu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = menu.findItem(R.id.action_search).actionView as SearchView

        // Associate searchable configuration with the SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // Lets the expanded search field take the whole toolbar width.
        searchView.maxWidth = Int.MAX_VALUE

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // On a FragmentPagerAdapter, instantiateItem returns the fragment already added for
            // that position, so only the visible tab is filtered on every keystroke.
            override fun onQueryTextChange(query: String): Boolean {
                ((viewPager.adapter!!.instantiateItem(viewPager,viewPager.currentItem)) as DeliverySaleFrag)
                    .onFilter(query)
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Only the filter item starts an activity; returning true below marks every item as
        // handled.
        if (id == R.id.action_filter) {
            val intent = Intent(this,SaleOrderListFilterActivity::class.java).apply {
                putExtra("filter_items",saleOrder)
            }
            startActivityForResult(intent, filterRequestCode)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == filterRequestCode && resultCode == Activity.RESULT_OK) {
            // data!! assumes an OK result always carries an intent; if the extra is missing,
            // saleOrder becomes null and the !! on the next line throws.
            saleOrder = data!!.getParcelableExtra("filter_items")
            SessionUtil().setDeliverySaleCredential(saleOrder!!,this)
            notifyDataChange()
        }
    }

    fun notifyDataChange(){

        // With three statuses this visits pages 0, 1 and 2; instantiateItem creates any page not
        // yet added before it is told to refresh.
        for ( i in 0..statusList!!.size-1){
            (viewPager.adapter!!.instantiateItem(viewPager,i) as DeliverySaleFrag)
                .notifyDataChanged()
        }

    }

    inner class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Pages come straight from statusList, so it must be filled before the adapter is set on
         * the pager.
         */
        override fun getItem(position: Int): Fragment {
            return statusList!![position]
        }

        override fun getCount(): Int {
            return statusList!!.size
        }


        override fun getPageTitle(position: Int): CharSequence? {
            // The tab title is the fragment's status slug passed through convertSlugToTitle.
            return FormatUtils.getInstance().convertSlugToTitle(statusList!!.get(position)
                .arguments!!["delivery_status"].toString())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the filter saved in init and onActivityResult.
        SessionUtil().destroyDeliverySaleCrendential(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The same push animation pair used when opening is applied on leaving.
        overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out)
        finish()
    }
}
