/*
 * Shows a list of strings passed in the launching intent under "array" and returns the tapped
 * row's position to the caller. onCreate reads the title and array, sets up the toolbar only when
 * a title was given, then init binds the adapter and shows the empty view instead when the list
 * has no items. Picking a row sets RESULT_OK with the extra "position" and finishes.
 */
package garlarex.com.pos_print.Activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.synthetic.main.activity_inner_fileter.*

import garlarex.com.pos_print.Adapters.InnerFilterAdapter
import garlarex.com.pos_print.R

class InnerListFilterActivity: AppCompatActivity(), InnerFilterAdapter.InnerFilterAdapterListener {


    lateinit var adapter: InnerFilterAdapter
    lateinit var arr: ArrayList<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inner_fileter)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)

        val title = intent.getStringExtra("title")
        // The !! throws when the caller did not supply "array".
        arr = intent.getStringArrayListExtra("array")!!

        if (title != null) {
            toolbarSetup(title = title)
        }

        init()
    }

    fun init() {
        adapter = InnerFilterAdapter(this, arr, this)
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rcvInnerFilter.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rcvInnerFilter.layoutManager = layoutManager
        rcvInnerFilter.adapter = adapter
        if (arr.isEmpty()) {
            rcvInnerFilter.visibility = View.GONE
            tvEmptyView.visibility = View.VISIBLE
        } else {
            rcvInnerFilter.visibility = View.VISIBLE
            tvEmptyView.visibility = View.GONE
        }

        // Pull to refresh only stops the spinner; the list is not reloaded.
        slayInnerFilter.setOnRefreshListener {
            slayInnerFilter.isRefreshing = false
        }

    }

    fun toolbarSetup(title: String) {
        toolbar.setNavigationIcon(R.drawable.ic_close_white)
        toolbar.title = title
        setSupportActionBar(toolbar)
        // Closing this way finishes without setResult, so the caller receives RESULT_CANCELED.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * The position is the adapter index, which matches the index into arr.
     */
    override fun onItemSelected(position: Int) {
        val intent = Intent().apply {
            putExtra("position", position)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
