/*
 * Shows one period of the session user's expenses, lets the user move that period with a date
 * picker, edit or delete rows, and print them on a receipt printer. onCreateView reads the period
 * kind, the session user and the settings, then init builds the views and fills the shared expense
 * filter with a date range and user id. fetchExpenses, printExpenses, print and the picker
 * callback all read or rewrite that one filter object, so the screen, a refresh and a print query
 * the same range. A successful list response stores the rows in expenses and passes them to
 * setUpExpenseList, which rebuilds the list, the total and the empty view.
 */
package garlarex.com.pos_print.Fragments

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress

import hk.alvanor.printer.UcomPrinterManager

import java.io.IOException
import java.util.Calendar
import java.util.GregorianCalendar

import garlarex.com.pos_print.Activities.Expense.ExpenseAddUpdateActivity
import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.Adapters.ExpenseListAdapter
import garlarex.com.pos_print.PrintSolution.PrintExpense
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.ConfigUtil
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.APIListResponse
import garlarex.com.pos_print.api.model.Expense
import garlarex.com.pos_print.api.model.Settings
import garlarex.com.pos_print.api.model.Users

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives the adapter's edit and delete callbacks for each row, because setUpExpenseList passes
 * this fragment to the adapter as its listener.
 */
class ExpenseListFrag : Fragment(), ExpenseListAdapter.ExpenseListListener {

    /**
     * Built at the end of init; the date button's listener uses it with !!, which holds because
     * the same init call assigns it before the view is returned.
     */
    private var datePickerDialog: DatePickerDialog? = null
    lateinit var slayExpense: SwipeRefreshLayout
    lateinit var adapter: ExpenseListAdapter
    lateinit var rcvExpense: RecyclerView
    lateinit var tvEmpty: TextView
    lateinit var apiInterface: ApiInterface
    lateinit var rootView: ViewGroup
    lateinit var userSession: Users
    lateinit var tvDateRange: TextView
    lateinit var ibtnSelectDate: ImageButton
    lateinit var tvTotalExpense: TextView
    /**
     * Not a displayed row but the query filter passed to getExpenses and to PrintExpense; init
     * fills its range and tuser_id, and the picker callback rewrites the range.
     */
    lateinit var expense: Expense
    /**
     * Set only by a successful list response in fetchExpenses or printExpenses; reading it before
     * then throws, which print guards against with isInitialized.
     */
    lateinit var expenses: List<Expense>
    /**
     * Expected to be daily, weekly, monthly or yearly; any other value, including the empty
     * default, matches no branch and leaves a single-day range, as daily does.
     */
    lateinit var expenseType: String
    var settings: Settings? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_expense_list, container, false) as ViewGroup
        // arguments!! means the fragment must be created with a Bundle; a missing expense_type key
        // becomes the empty string.
        expenseType = arguments!!.getString("expense_type", "")
        // A stored session user is required: its session value goes with every request and its
        // tuser_id scopes the filter.
        userSession = SessionUtil().getUserDetails(requireActivity().application)!!
        // May be null; only expenseDeleteAction reads it.
        settings = SessionUtil().getUserSetting(requireActivity().application)
        init(rootView)
        return rootView
    }

    fun init(view: View) {
        rcvExpense = view.findViewById<RecyclerView>(R.id.rcvExpense)
        slayExpense = view.findViewById<SwipeRefreshLayout>(R.id.slayExpenses)
        tvEmpty = view.findViewById<TextView>(R.id.tvEmptyView)
        tvDateRange = view.findViewById(R.id.tvDateRange)
        tvTotalExpense = view.findViewById(R.id.tvTotalExpense)
        ibtnSelectDate = view.findViewById(R.id.ibtnSelectDate)
        ibtnSelectDate.setOnClickListener(View.OnClickListener { datePickerDialog!!.show() })
        // c only supplies the picker's initial year, month and day, which is today; cal is the
        // working calendar that the initial range below and the picker callback both move.
        val c = Calendar.getInstance()
        val cal = GregorianCalendar.getInstance()
        cal.setTime(Calendar.getInstance().time)
        val showDateFormat = FormatUtils.getInstance().showDateWithoutSec
        val serverDateFormat = FormatUtils.getInstance().serverDateWithOutSec
        expense = Expense()
        // fromDate and toDate are vars captured by the picker lambda, so each pick overwrites them
        // in place.
        var fromDate = cal.time
        var toDate = cal.time
        when (expenseType) {
            "daily" -> {
                fromDate = cal.time
                toDate = cal.time
            }
            "weekly" -> {
                // Moves to the locale's first weekday and then six days on; in a Sunday-first
                // locale a Wednesday gives Sunday to Saturday of that week.
                val startDay = cal.firstDayOfWeek
                cal[Calendar.DAY_OF_WEEK] = startDay
                fromDate = cal.time
                cal[Calendar.DAY_OF_WEEK] = startDay + 6
                toDate = cal.time
            }
            "monthly" -> {
                cal[Calendar.MONTH] = cal[Calendar.MONTH]
                // Pins the day to the first and then the last of the month, so 15 February 2024
                // gives 1 to 29 February, because getActualMaximum counts the leap day.
                cal[Calendar.DAY_OF_MONTH] = cal.getActualMinimum(Calendar.DAY_OF_MONTH)
                fromDate = cal.time
                cal[Calendar.DAY_OF_MONTH] = cal.getActualMaximum(Calendar.DATE)
                toDate = cal.time
            }
            "yearly" -> {
                cal[Calendar.YEAR] = cal[Calendar.YEAR]
                // Runs from day 1 to the actual last day of the year, 365 or 366.
                cal[Calendar.DAY_OF_YEAR] = cal.getActualMinimum(Calendar.DAY_OF_YEAR)
                fromDate = cal.time
                cal[Calendar.DAY_OF_YEAR] = cal.getActualMaximum(Calendar.DAY_OF_YEAR)
                toDate = cal.time
            }
        }
        tvDateRange.setText("${showDateFormat.format(fromDate)} -" +
                " ${showDateFormat.format(toDate)}")
        // The API receives the range in the server format while the label above uses the display
        // format; both are built from the same two Date values, so they cannot disagree.
        expense.from_date = serverDateFormat.format(fromDate).toString()
        expense.to_date = serverDateFormat.format(toDate).toString()
        expense.tuser_id = userSession.tuser_id
        // The spinner is switched on by hand before the first load. The response and failure
        // callbacks, or the offline branch of fetchExpenses, turn it off again.
        slayExpense.isRefreshing = true
        // The filter must be complete before this first load, because fetchExpenses sends the
        // expense object with the request.
        fetchExpenses()
        // Pull-to-refresh reruns the current filter unchanged, so it reloads whatever range was
        // last chosen.
        slayExpense.setOnRefreshListener { fetchExpenses() }
        datePickerDialog =
            DatePickerDialog(
                view.context,
                { view, year, month, dayOfMonth ->
                    Calendar.getInstance()
                    // The picked date is rebuilt as day-month-year with a one-based month (a March
                    // pick arrives as month 2 and is written as 3) and parsed back through the
                    // display format, so that format must accept this dash-separated order; the
                    // result replaces cal's time before the period rules run.
                    cal.time =
                        showDateFormat.parse(
                                dayOfMonth.toString() + "-" + (month + 1) + "-" + year)
                    // Same period rules as in init, applied to the picked day, so choosing any day
                    // in monthly mode selects its whole month and in yearly mode its whole year.
                    when (expenseType) {
                        "daily" -> {
                            fromDate = cal.time
                            toDate = cal.time
                        }
                        "weekly" -> {
                            val startDay = cal.firstDayOfWeek
                            cal[Calendar.DAY_OF_WEEK] = startDay
                            fromDate = cal.time
                            cal[Calendar.DAY_OF_WEEK] = startDay + 6
                            toDate = cal.time
                        }
                        "monthly" -> {
                            cal[Calendar.MONTH] = cal[Calendar.MONTH]
                            cal[Calendar.DAY_OF_MONTH] = cal.getActualMinimum(Calendar.DAY_OF_MONTH)
                            fromDate = cal.time
                            cal[Calendar.DAY_OF_MONTH] = cal.getActualMaximum(Calendar.DATE)
                            toDate = cal.time
                        }
                        "yearly" -> {
                            cal[Calendar.YEAR] = cal[Calendar.YEAR]
                            cal[Calendar.DAY_OF_YEAR] = cal.getActualMinimum(Calendar.DAY_OF_YEAR)
                            fromDate = cal.time
                            cal[Calendar.DAY_OF_YEAR] = cal.getActualMaximum(Calendar.DAY_OF_YEAR)
                            toDate = cal.time
                        }
                    }
                    tvDateRange.setText("${showDateFormat.format(fromDate)} -" +
                            " ${showDateFormat.format(toDate)}")
                    expense.from_date = serverDateFormat.format(fromDate).toString()
                    expense.to_date = serverDateFormat.format(toDate).toString()
                    // Only the range changes here; tuser_id set in init is kept.
                    fetchExpenses()
                },
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)
            )
    }

    fun fetchExpenses() {
        // Offline, only the spinner is stopped; the list on screen and expenses are left
        // unchanged.
        if (Network.getInstance().isNetwork(requireActivity())) {
            // A new client and service are created on each call and stored in apiInterface.
            apiInterface = ApiClient().client!!.create(ApiInterface::class.java)
            val call = apiInterface.getExpenses(expense, userSession.session)
            call!!.enqueue(object : Callback<APIListResponse<Expense>?> {
                override fun onResponse(
                    call: Call<APIListResponse<Expense>?>,
                    response: Response<APIListResponse<Expense>?>
                ) {
                    // The reply can arrive after the fragment is detached; returning early keeps
                    // requireActivity and the views from being used on a fragment without a host.
                    if (!isAdded) return
                    if (response.isSuccessful) {
                        // An HTTP success can still carry an application error flag; then the
                        // server message, rendered as HTML, is shown and the current list stays.
                        if (!response.body()!!.isError) {
                            expenses = response.body()!!.data!!
                            setUpExpenseList()
                        } else {
                            Toast.makeText(
                                requireActivity(),
                                Html.fromHtml(response.body()!!.message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // For a non-2xx reply the error body is parsed into APIErrorResponse; if
                        // parsing throws, the default instance created here is kept.
                        var error = APIErrorResponse()
                        try {
                            error = JsonConversion.getInstance()
                                .stringToObject<Any>(
                                    response.errorBody()!!.string().toString(),
                                    object : TypeToken<APIErrorResponse?>() {}.type
                                ) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Toast.makeText(
                            requireActivity(),
                            Html.fromHtml(error.message),
                            Toast.LENGTH_SHORT
                        ).show()
                        // A message containing the access_denied text ends the session: stored
                        // user details are cleared, the login screen is started and the hosting
                        // activity is finished.
                        if (error.message!!.contains(resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(requireActivity().application)
                            val intent = Intent(requireActivity(), LoginActivity::class.java)
                            startActivity(intent)
                            requireActivity().finish()
                        }
                    }
                    // Reached after either branch, so the spinner stops whether or not the load
                    // succeeded.
                    slayExpense.isRefreshing = false
                }

                override fun onFailure(call: Call<APIListResponse<Expense>?>, t: Throwable) {
                    if (!isAdded) return
                    // A transport failure stops the spinner and leaves the previous list on
                    // screen.
                    slayExpense.isRefreshing = false
                    Toast.makeText(
                        requireActivity(),
                        "",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } else {
            slayExpense.isRefreshing = false
        }
    }

    /**
     * Fetches the current range again and prints the fresh rows instead of those on screen; it
     * also replaces expenses without rebuilding the adapter. Offline it does nothing.
     */
    fun printExpenses(
        context: Context,
        ucomManager: UcomPrinterManager
    ) {
        if (Network.getInstance().isNetwork(context)) {
            apiInterface = ApiClient().client!!.create(ApiInterface::class.java)
            // The progress dialog is hidden once the request completes.
            Progress.getInstance().show(requireActivity(), getString(R.string.retrieving))
            val call = apiInterface.getExpenses(expense, userSession.session)
            call!!.enqueue(object : Callback<APIListResponse<Expense>?> {
                override fun onResponse(
                    call: Call<APIListResponse<Expense>?>,
                    response: Response<APIListResponse<Expense>?>
                ) {
                    Log.d("Expense", response.toString())
                    if (response.isSuccessful) {
                        // Hidden before either body branch, so the dialog closes whether the rows
                        // are printed or the server message is shown.
                        Progress.getInstance().hide()
                        if (!response.body()!!.isError) {
                            expenses = response.body()!!.data!!
                            // The printout gets the filter, for its range, and the freshly loaded
                            // rows.
                            val report = PrintExpense(context, expense, expenses)
                            report.print(ucomManager)
                        } else {
                            Toast.makeText(
                                requireActivity(),
                                Html.fromHtml(response.body()!!.message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        var error = APIErrorResponse()
                        try {
                            error = JsonConversion.getInstance()
                                .stringToObject<Any>(
                                    response.errorBody()!!.string().toString(),
                                    object : TypeToken<APIErrorResponse?>() {}.type
                                ) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Hidden before the toast and the possible move to the login screen.
                        Progress.getInstance().hide()
                        Toast.makeText(
                            requireActivity(),
                            Html.fromHtml(error.message),
                            Toast.LENGTH_SHORT
                        ).show()
                        if (error.message!!.contains(resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(requireActivity().application)
                            val intent = Intent(requireActivity(), LoginActivity::class.java)
                            startActivity(intent)
                            requireActivity().finish()
                        }
                    }
                }

                override fun onFailure(call: Call<APIListResponse<Expense>?>, t: Throwable) {
                    Progress.getInstance().hide()
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Rebuilds the view from expenses on each call: a fresh adapter and layout manager replace the
     * old ones, and the empty view swaps with the list.
     */
    fun setUpExpenseList() {
        val fromMonth =
            when (expenseType) {
                "daily" -> FormatUtils.getInstance().serverDateWithOutSec
                "weekly" -> FormatUtils.getInstance().serverDateWithOutSec
                "monthly" -> FormatUtils.getInstance().serverMonth
                "yearly" -> FormatUtils.getInstance().serverYear
                else -> FormatUtils.getInstance().serverDateWithOutSec
            }
        val cal: Calendar = GregorianCalendar.getInstance()
        val stringList = ArrayList<Any>()
        // Sums amount as a Double and shows it through Double.toString, so rows of 12.5 and 7.5
        // show 20.0 and an empty list shows 0.0.
        var totalExpense = 0.0
        for (expense in expenses) {
            totalExpense += expense.amount
        }
        tvTotalExpense.setText(totalExpense.toString())
        // The adapter gets this fragment as its listener, which routes row actions to onEdit and
        // onDelete.
        adapter = ExpenseListAdapter(requireActivity().applicationContext,
            expenses, this)
        val linearLayoutManager =
            LinearLayoutManager(requireActivity().applicationContext,
                    LinearLayoutManager.VERTICAL, false)
        rcvExpense.addItemDecoration(DividerItemDecoration(requireActivity().applicationContext,
                LinearLayoutManager.VERTICAL))
        rcvExpense.layoutManager = linearLayoutManager
        rcvExpense.adapter = adapter
        // An empty result hides the list and shows the empty text; any row reverses that.
        if (expenses.isEmpty()) {
            rcvExpense.visibility = View.GONE
            tvEmpty.visibility = View.VISIBLE
        } else {
            rcvExpense.visibility = View.VISIBLE
            tvEmpty.visibility = View.GONE
        }
    }

    /**
     * Opens the add/update screen with the row under the expense extra; the cast relies on Expense
     * being Parcelable and throws ClassCastException otherwise.
     */
    override fun onEdit(expenseMap: Expense) {
        val intent = Intent(requireActivity(), ExpenseAddUpdateActivity::class.java)
        intent.putExtra("expense", expenseMap as Parcelable)
        startActivity(intent)
    }

    /**
     * Nothing is removed until the user confirms: only the positive button calls
     * expenseDeleteAction, the negative one just dismisses.
     */
    override fun onDelete(expenseMap: Expense) {
        val deleteAct = AlertDialog.Builder(requireActivity()).create()
        deleteAct.setTitle(resources.getString(R.string.alert_message))
        deleteAct.setMessage(resources.getString(R.string.alert_expense_delete_message))
        deleteAct.setButton(AlertDialog.BUTTON_POSITIVE,
            resources.getString(R.string.alert_positive),
            DialogInterface.OnClickListener { dialog, which -> expenseDeleteAction(expenseMap) })
        deleteAct.setButton(AlertDialog.BUTTON_NEGATIVE,
            resources.getString(R.string.alert_negative),
            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
        deleteAct.show()
    }

    fun expenseDeleteAction(expenseMap: Expense) {
        // Deletes only when the settings mark the app as ONLINE and a network is present;
        // otherwise the method returns without feedback. settings!! throws if no settings were
        // stored.
        if (settings!!.app_type === ConfigUtil.AppType.ONLINE
                && Network.getInstance().isNetwork(requireActivity())) {
            Progress.getInstance().show(requireActivity(), getString(R.string.deleting))
            // Reads the session user again from storage instead of using the userSession field.
            val user = SessionUtil().getUserDetails(requireActivity().application)
            apiInterface = ApiClient().client!!.create(ApiInterface::class.java)
            val call = apiInterface.deleteExpense(expenseMap, user!!.session)
            call!!.enqueue(object : Callback<APIResponse<Expense>?> {
                override fun onResponse(
                    call: Call<APIResponse<Expense>?>,
                    response: Response<APIResponse<Expense>?>
                ) {
                    if (response.isSuccessful) {
                        if (!response.body()!!.isError) {
                            // After a delete the list is reloaded from the server rather than
                            // edited locally, so the total and the empty view are recomputed too.
                            fetchExpenses()
                        } else {
                            Toast.makeText(
                                requireActivity(),
                                Html.fromHtml(response.body()!!.message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // Runs after both body branches, so the deleting dialog closes either way.
                        Progress.getInstance().hide()
                    } else {
                        var error = APIErrorResponse()
                        try {
                            error = JsonConversion.getInstance()
                                .stringToObject<Any>(
                                    response.errorBody()!!.string().toString(),
                                    object : TypeToken<APIErrorResponse?>() {}.type
                                ) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Progress.getInstance().hide()
                        Toast.makeText(
                            requireActivity(),
                            Html.fromHtml(error.message),
                            Toast.LENGTH_SHORT
                        ).show()
                        if (error.message!!
                                .contains(resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(requireActivity().application)
                            val intent = Intent(requireActivity(), LoginActivity::class.java)
                            startActivity(intent)
                            requireActivity().finish()
                        }
                    }
                }

                override fun onFailure(call: Call<APIResponse<Expense>?>, t: Throwable) {
                    Progress.getInstance().hide()
                    // The toast shows the throwable's text.
                    Toast.makeText(requireActivity(), "" + t, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Prints the list already on screen without a new request. Before a completed load it prints
     * nothing, because expenses is lateinit and is set only in the response callbacks.
     */
    fun print(
        context: Context,
        ucomManager: UcomPrinterManager
    ) {
        // An empty or unloaded list prints nothing. Both size checks test the same condition.
        if (::expenses.isInitialized && !expenses.isEmpty() && expenses.size != 0) {
            val report = PrintExpense(context, expense, expenses)
            report.print(ucomManager)
        }
        // Logs the filter's start date on every call, whether or not anything was printed.
        Log.d("Print", expense.from_date)
    }

}
