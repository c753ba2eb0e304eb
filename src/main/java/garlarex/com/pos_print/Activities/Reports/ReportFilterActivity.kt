/*
 * Lets the user change the branch and date range of a Reports filter, which arrives in the
 * "filter_items" extra, and then either opens ReportViewActivity with it or hands it back to the
 * caller. onCreate reads the filter and the optional "from" extra, then init loads the session
 * user's branches, puts an "All" entry with id 0 in front, refreshes the labels and rebuilds the
 * date dialogs. The branch picker goes through InnerListFilterActivity, and onActivityResult maps
 * the returned position back into branches. The date dialogs write the same text into their label
 * and into report, so the report is always what Apply sends.
 */
package garlarex.com.pos_print.Activities.Reports

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.tamil.basicutils.utils.FormatUtils

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_report_filter.*

import garlarex.com.pos_print.Activities.InnerListFilterActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.LanguageUtil.LocalizationActivity
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Branches
import garlarex.com.pos_print.api.model.Reports

class ReportFilterActivity : LocalizationActivity(), View.OnClickListener {

    lateinit var report: Reports
    lateinit var branches: ArrayList<Branches>

    var order_types = ArrayList<String>()
    var order_status = ArrayList<String>()
    var branchRequestCode = 13

    private lateinit var mDatePickerDialogFrom: DatePickerDialog
    private lateinit var mDatePickerDialogTo: DatePickerDialog

    var from = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_filter)

        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // The extra must be present and must be a Reports, or this cast throws.
        report = intent.getParcelableExtra<Parcelable>("filter_items") as Reports
        try {
            // When the extra is missing this stays empty, which makes Apply return a result
            // instead of opening the report view.
            from = intent.getStringExtra("from") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val type = resources.getStringArray(R.array.order_types).toList()
        val status = resources.getStringArray(R.array.order_status).toList()

        order_types.add("All")
        for (type in type) {
            order_types.add(type)
        }
        order_status.add("All")
        for (status in status) {
            order_status.add(status)
        }

        toolbarSetup()
        init()

    }

    fun init() {

        branches = ArrayList()
        val access = DbAccess(this)
        access.openRead()
        val usersSession = SessionUtil().getUserDetails(this)!!
        // The list is rebuilt from the database on every call to init, including after each branch
        // selection.
        branches = access.getBranchesAll(true, usersSession.tuser_id) as ArrayList<Branches>
        access.close()

        val branch = Branches()
        branch.branch_id = 0
        branch.branch_name = "All"
        // With "All" at index 0, each position in the names sent to InnerListFilterActivity
        // matches an index in branches.
        branches.add(0, branch)

        // A branch_id of 0 means no branch filter. If no loaded branch matches a non-zero id,
        // tvBranch keeps whatever text it had.
        if (report.branch_id != 0) {
            for (branch in branches) {
                if (branch.branch_id == report.branch_id)
                    tvBranch.text = FormatUtils.getInstance().convertCapsFirstLetter(branch.branch_name)
            }
        } else {
            tvBranch.text = resources.getString(R.string.all)
        }

        // An empty date hides its label rather than showing blank text.
        if (report.to_date != "") {
            tvToDate.visibility = View.VISIBLE
            tvToDate.text = report.to_date
        } else {
            tvToDate.visibility = View.GONE
        }
        if (report.from_date != "") {
            tvFromDate.visibility = View.VISIBLE
            tvFromDate.text = report.from_date
        } else {
            tvFromDate.visibility = View.GONE
        }

        btnApply.setOnClickListener(this)
        llayBranch.setOnClickListener(this)
        llayFromDate.setOnClickListener(this)
        llayToDate.setOnClickListener(this)

        // The dialogs are recreated each time init runs, so after a branch pick they open on today
        // again.
        setDateField()

    }

    override fun onClick(v: View?) {
        if (v == btnApply) {
            // ReportListActivity passes "report_list" here, so Apply starts the report view. A
            // caller that omits "from" gets the edited filter back with RESULT_OK.
            if (from != "") {
                val intent = Intent(this, ReportViewActivity::class.java)
                intent.putExtra("filter_items", report as Parcelable)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent()
                intent.putExtra("filter_items", report as Parcelable)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        } else if (v == llayBranch) {
            // The names keep the order of branches, so the position returned for the branch
            // request indexes straight into it.
            val array = ArrayList<String>()
            for (item in branches) {
                array.add(item.branch_name)
            }
            val intent = Intent(this, InnerListFilterActivity::class.java)
            intent.putExtra("title", resources.getString(R.string.branch_filter))
            intent.putStringArrayListExtra("array", array)
            startActivityForResult(intent, branchRequestCode)

        } else if (v == llayFromDate) {
            mDatePickerDialogFrom.show()
        } else if (v == llayToDate) {
            mDatePickerDialogTo.show()
        }
    }

    fun setDateField() {
        val newCalendar: Calendar = Calendar.getInstance()

        // Both dialogs open on today's date. DatePicker months are zero-based, so monthOfYear 2 on
        // day 5 builds "5-3-" plus the year. That string is parsed and reformatted with
        // showDateWithoutSec, the same formatter ReportListActivity uses for its defaults.
        mDatePickerDialogFrom = DatePickerDialog(
            this, { view, year, monthOfYear, dayOfMonth ->
                val newDate: Calendar = Calendar.getInstance()

                tvFromDate.visibility = View.VISIBLE
                tvFromDate.text =
                    FormatUtils.getInstance().showDateWithoutSec.format(
                        FormatUtils.getInstance().showDateWithoutSec.parse(
                            "${dayOfMonth}-${monthOfYear + 1}-${year}"
                        )
                    )

                // Copying the label text keeps report.from_date identical to what is shown.
                report.from_date = tvFromDate.text.toString()

            },
            newCalendar.get(Calendar.YEAR),
            newCalendar.get(Calendar.MONTH),
            newCalendar.get(Calendar.DAY_OF_MONTH)
        )

        mDatePickerDialogTo = DatePickerDialog(
            this, { view, year, monthOfYear, dayOfMonth ->
                val newDate: Calendar = Calendar.getInstance()

                tvToDate.visibility = View.VISIBLE
                val parse = FormatUtils.getInstance().showDateWithoutSec.parse(
                    "${dayOfMonth}-${monthOfYear + 1}-${year}"
                )

                tvToDate.text =
                    FormatUtils.getInstance().showDateWithoutSec.format(parse)

                report.to_date = tvToDate.text.toString()

            },
            newCalendar.get(Calendar.YEAR),
            newCalendar.get(Calendar.MONTH),
            newCalendar.get(Calendar.DAY_OF_MONTH)
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == branchRequestCode && resultCode == Activity.RESULT_OK) {
            // data must not be null here. A missing position falls back to 0, the "All" entry.
            val position = data!!.getIntExtra("position", 0)
            val branch = branches[position]
            report.branch_id = branch.branch_id
            // Rerunning init refreshes the branch label from the new report.branch_id.
            init()
        }
    }

    fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_close_white)
        toolbar.title = getString(R.string.title_activity_sale_order_list)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The transition is set after super so that the closing animation uses these resources.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        finish()
    }

}
