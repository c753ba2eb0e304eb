/*
 * Shows the three report kinds and starts each one with a default Reports filter built from the
 * logged-in user. init fills in the user's branch and user id, with both dates set to today.
 * Tapping a row sets report_type and opens ReportFilterActivity with "from" set to "report_list".
 * Users whose role_id is 8 see only the product-wise entry.
 */
package garlarex.com.pos_print.Activities.Reports

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.IconUtils

import kotlinx.android.synthetic.main.activity_report_list.*

import garlarex.com.pos_print.LanguageUtil.LocalizationActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Reports
import garlarex.com.pos_print.api.model.Users

class ReportListActivity : LocalizationActivity(), View.OnClickListener {

    var usersSession: Users? = null
    lateinit var report: Reports

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_list)

        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        toolbarSetup()
        init()

    }

    private fun init() {

        ivProdcutWise.setImageDrawable(
            IconUtils.getInstance().convertIconsToPrimaryDark(this, R.drawable.ic_product_wise)
        )
        ivCategoryWise.setImageDrawable(
            IconUtils.getInstance().convertIconsToPrimaryDark(this, R.drawable.ic_category_wise)
        )
        ivCashierWise.setImageDrawable(
            IconUtils.getInstance().convertIconsToPrimaryDark(this, R.drawable.ic_cashier_wise)
        )

        llayProdcutWise.setOnClickListener(this)
        llayCategoryWise.setOnClickListener(this)
        llayCashierWise.setOnClickListener(this)

        // A stored session is required. The !! uses below throw if getUserDetails returns null.
        usersSession = SessionUtil().getUserDetails(this)
        report = Reports()
        report.branch_id = usersSession!!.branch_id
        report.tuser_id = usersSession!!.tuser_id
        // Both dates use the current time, so the default range covers only today.
        report.to_date =
            FormatUtils.getInstance().showDateWithoutSec.format(System.currentTimeMillis())
        report.from_date =
            FormatUtils.getInstance().showDateWithoutSec.format(System.currentTimeMillis())

        // For role_id 8 the category and cashier rows are hidden, which leaves product-wise as the
        // only reachable report for that role.
        if (usersSession!!.role_id == 8) {
            llayCashierWise.visibility = View.GONE
            llayCategoryWise.visibility = View.GONE
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        finish()
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.title = getString(R.string.title_activity_report_list)
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

    }

    /**
     * The same report object serves all three rows, so each tap only overwrites report_type before
     * the object is sent.
     */
    override fun onClick(v: View?) {
        if (v == llayProdcutWise) {
            report.report_type = "product_wise"
            val intent = Intent(this, ReportFilterActivity::class.java)
            intent.putExtra("filter_items", report as Parcelable)
            // A non-empty "from" makes ReportFilterActivity open ReportViewActivity on Apply
            // instead of returning a result here.
            intent.putExtra("from", "report_list")
            startActivity(intent)
        } else if (v == llayCategoryWise) {
            report.report_type = "category_wise"

            val intent = Intent(this, ReportFilterActivity::class.java)
            intent.putExtra("filter_items", report as Parcelable)
            intent.putExtra("from", "report_list")
            startActivity(intent)
        } else if (v == llayCashierWise) {
            report.report_type = "cashier_wise"
            val intent = Intent(this, ReportFilterActivity::class.java)
            intent.putExtra("filter_items", report as Parcelable)
            intent.putExtra("from", "report_list")
            startActivity(intent)
        }
    }

}
