/*
 * Shows products as swipeable tabs, one per category the user can see, loaded from the local
 * database when the view is created. init() reads the categories and the user's favourite
 * products. When favourites exist, it appends a "Favorite" category with id 0, then sorts the list
 * and binds an adapter that builds a ProductGridFrag page per category. notifyDataChange and
 * onFiltered forward to the grid on the current page, so they rely on init having run.
 */
package garlarex.com.pos_print.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tamil.basicutils.widgets.CustomTabLayout
import java.util.ArrayList
import java.util.Collections
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Categories

class ProductViewFrag : Fragment() {

    lateinit var categories: ArrayList<Categories>
    lateinit var pageAdapter: ViewPagerAdapter
    lateinit var view: ViewGroup
    lateinit var tabs: CustomTabLayout
    lateinit var viewPager: ViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        view = inflater.inflate(R.layout.fragment_product_view, container, false) as ViewGroup
        init()
        return view
    }

    private fun init() {
        tabs = view.findViewById(R.id.tabs)
        viewPager = view.findViewById(R.id.viewPager)

        // The database is opened for reading and closed once both queries finish; the !! calls
        // throw if the fragment is detached or no user session exists.
        val da = DbAccess(activity!!.baseContext)
        da.openRead()
        val userDetails = SessionUtil().getUserDetails(activity!!.baseContext)!!
        categories = da.getCategoriesAll(true, userDetails.tuser_id) as ArrayList<Categories>

        val productsFavorite = da.getProductsFavorite(userDetails.tuser_id)
        da.close()

        // Extra "Favorite" tab when the user has favourite products
        if (productsFavorite!!.size != 0) {
            val cat = Categories()
            cat.cat_id = 0
            cat.cat_name = "Favorite"
            categories.add(cat)
        }
        // The adapter indexes this same list by page position, so sorting must happen before the
        // adapter is attached, and the Favorite tab lands wherever the Categories ordering puts
        // it.
        Collections.sort(categories)
        pageAdapter = ViewPagerAdapter(fragmentManager!!)
        viewPager.adapter = pageAdapter
        // Tab setup is posted to run later on the UI thread rather than inline during view
        // creation.
        tabs.post { tabs.setupWithViewPager(viewPager) }
    }

    /**
     * For a FragmentPagerAdapter, instantiateItem returns the existing fragment for that position
     * when one is already attached, so this reaches the visible grid.
     */
    fun notifyDataChange() {
        (viewPager.adapter!!.instantiateItem(viewPager, viewPager.currentItem) as ProductGridFrag)
            .notifyDataChanged()
    }

    fun onFiltered(query: String) {
        (viewPager.adapter!!.instantiateItem(viewPager, viewPager.currentItem) as ProductGridFrag)
            .onFilter(query)
    }

    inner class ViewPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            val frag = ProductGridFrag()
            val b = Bundle()
            // Each page receives its category as arguments, so the Favorite page gets cat_id 0.
            b.putInt("cat_id", categories[position].cat_id)
            b.putString("cat_name", categories[position].cat_name)
            frag.arguments = b
            return frag
        }

        override fun getCount() = categories.size

        override fun getPageTitle(position: Int) = categories[position].cat_name
    }
}
