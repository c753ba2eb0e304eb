/*
 * Lets a user enter one or more expense rows, or edit one existing expense, and sends them to the
 * web app. onCreate picks the mode from the "expense" intent extra. init loads units from the
 * local database and requests expense categories from the server; only a successful reply reaches
 * setUpViews, which inflates the first row and, in update mode, fills it through loadEdit.
 * checkExpenseView wires dropdowns, date pickers and remove buttons on every row, so it needs both
 * expenseCategories and units to be set first. The save menu runs addAllExpenses or
 * updateExpenseAction depending on the mode, and a successful server reply opens the expense list.
 */
package garlarex.com.pos_print.Activities.Expense

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import com.tamil.basicutils.utils.Network
import com.tamil.basicutils.utils.Progress
import com.tamil.basicutils.utils.Validation

import java.io.IOException
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_expense_add_update.*

import garlarex.com.pos_print.Activities.LoginActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.APIErrorResponse
import garlarex.com.pos_print.api.APIResponse
import garlarex.com.pos_print.api.ApiClient
import garlarex.com.pos_print.api.ApiInterface
import garlarex.com.pos_print.api.model.APIListResponse
import garlarex.com.pos_print.api.model.Expense
import garlarex.com.pos_print.api.model.ExpenseCat
import garlarex.com.pos_print.api.model.Units
import garlarex.com.pos_print.api.model.Users
import garlarex.com.pos_print.databinding.LayoutExpenseAddUpdateBinding

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExpenseAddUpdateActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Reassigned to each row's date dialog while checkExpenseView runs, so after a pass it points
     * at the last row's dialog; each row's click listener shows its own local dialog, not this
     * field.
     */
    private var mDatePickerDialog: DatePickerDialog? = null
    /**
     * Logged-in user read in onCreate; its session token goes with every request, and its ids are
     * copied into each expense that is saved.
     */
    lateinit var userSession: Users
    /**
     * Set only by a successful category request; checkExpenseView builds both the category and the
     * name adapters from it.
     */
    lateinit var expenseCategories: List<ExpenseCat>
    lateinit var expenseTypes: ArrayList<String>
    lateinit var apiInterface: ApiInterface
    /**
     * In ADD mode a blank Expense bound to the first row; in UPDATE mode the instance from the
     * intent, which updateExpenseAction edits in place and sends.
     */
    var expense: Expense? = null
    /**
     * ADD or UPDATE, fixed in onCreate; it picks the toolbar title, whether the add button shows,
     * whether loadEdit runs and which save method the menu calls.
     */
    lateinit var type: ExpenseService
    /**
     * Units from the local database; the position picked in a row's unit dropdown indexes into
     * this list.
     */
    lateinit var units: List<Units>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expense_add_update)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // The !! makes a stored user a precondition: if getUserDetails returns null, this throws
        // before any view is wired.
        userSession = SessionUtil().getUserDetails(this)!!
        // A parcelable Expense under the key "expense" means an existing expense is being edited;
        // without it the screen adds new ones.
        expense = intent.getParcelableExtra("expense")

        if (expense == null) {
            expense = Expense()
            type = ExpenseService.Type.ADD
        } else {
            type = ExpenseService.Type.UPDATE
        }
        // toolbarSetup and init both branch on type, so it must be assigned before they run.
        toolbarSetup()
        init()
    }

    private fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_back)
        if (type == ExpenseService.Type.ADD) {

            toolbar.title = getString(R.string.title_activity_expense_add)
        } else {
            toolbar.title = getString(R.string.title_activity_expense_update)
        }
        setSupportActionBar(toolbar)
        // The back arrow goes through onBackPressed, which opens the expense list instead of
        // simply closing.
        toolbar.setNavigationOnClickListener { this@ExpenseAddUpdateActivity.onBackPressed() }
    }

    fun init() {
        expenseTypes = ArrayList()
        expenseTypes.add("daily")
        expenseTypes.add("weekly")
        expenseTypes.add("monthly")
        expenseTypes.add("yearly")
        // The request is asynchronous and Retrofit delivers its callback later on the main thread,
        // after init has also loaded units below, so checkExpenseView finds both lists set.
        loadExpenseCategories()
        fabAdd.setOnClickListener(this)
        // Update mode edits a single row, so the add button is hidden; updateExpenseAction reads
        // only row 0.
        if (type == ExpenseService.Type.UPDATE) {
            fabAdd.visibility = View.GONE
        }
        val dbAccess = DbAccess(this)
        dbAccess.openRead()
        // The units query runs synchronously on the calling thread; the !! requires the database
        // to return a list.
        units = dbAccess.getUnitsAll(true)!!
        dbAccess.close()
    }

    /**
     * call webapp to get list of expense categories
     */
    fun loadExpenseCategories() {
        // With no network no request is made, so setUpViews is not reached and this method adds no
        // row.
        if (Network.getInstance().isNetwork(this)) {
            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            // The progress dialog stays up until onResponse or onFailure hides it.
            Progress.getInstance().show(this, getString(R.string.retrieving))
            val call = apiInterface.getExpenseCategories(userSession.session)
            call.enqueue(object : Callback<APIListResponse<ExpenseCat>> {
                override fun onFailure(call: Call<APIListResponse<ExpenseCat>>, t: Throwable) {
                    Progress.getInstance().hide()
                    Toast.makeText(this@ExpenseAddUpdateActivity, "", Toast.LENGTH_SHORT).show()
                }

                override fun onResponse(
                    call: Call<APIListResponse<ExpenseCat>>,
                    response: Response<APIListResponse<ExpenseCat>>
                ) {
                    if (response.isSuccessful) {
                        // A request can succeed at the HTTP level and still carry isError; the
                        // server's message is then shown as HTML and no row is built.
                        if (!response.body()!!.isError) {
                            expenseCategories = response.body()!!.data!!
                            // This is the only place the first row is built; it runs before the
                            // progress dialog is hidden at the end of onResponse.
                            setUpViews()
                        } else {
                            Toast.makeText(
                                this@ExpenseAddUpdateActivity,
                                Html.fromHtml(response.body()!!.message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                    } else {
                        // This default instance is kept when the error body cannot be read or
                        // parsed, and its message is what the toast then shows.
                        var errorResponse = APIErrorResponse()
                        try {
                            errorResponse = JsonConversion.getInstance().stringToObject(
                                response.errorBody()!!.string(),
                                object : TypeToken<APIErrorResponse>() {}.type
                            ) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        Toast.makeText(
                            this@ExpenseAddUpdateActivity,
                            Html.fromHtml(errorResponse.message),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Any error message containing the access-denied text ends the session:
                        // the stored user is cleared, the login screen is opened and this activity
                        // finishes.
                        if (errorResponse.message.contains(resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@ExpenseAddUpdateActivity)
                            val intent =
                                Intent(this@ExpenseAddUpdateActivity, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                    Progress.getInstance().hide()
                }
            })
        }

    }

    /**
     * layout update for expense
     */
    fun setUpViews() {
        // Inflated with attachToRoot false so the binding is set before the row is explicitly
        // added to llayList.
        val layoutExpenseBinding: LayoutExpenseAddUpdateBinding =
            DataBindingUtil.inflate(layoutInflater, R.layout.layout_expense_add_update, llayList, false)
        // Binds the first row to expense, a blank object in ADD mode or the one from the intent in
        // UPDATE mode.
        layoutExpenseBinding.expense = expense
        llayList.addView(layoutExpenseBinding.root)
        checkExpenseView()
        if (type == ExpenseService.Type.UPDATE) {
            loadEdit()
        }
    }

    fun loadEdit() {
        // Update mode has only the row built by setUpViews, so child 0 is that row.
        val view = llayList.getChildAt(0)
        // expense_date arrives in the server format with seconds; it is parsed here and shown with
        // showDateWithoutSec, the same formatter the date picker writes with.
        val date = FormatUtils.getInstance().serverDateWithSec.parse(expense!!.expense_date)
        val atvExpenseType = view.findViewById<AutoCompleteTextView>(R.id.atvExpenseType)
        val atvExpenseCat = view.findViewById<AutoCompleteTextView>(R.id.atvExpenseCat)
        val etExpenseDate = view.findViewById<EditText>(R.id.etExpenseDate)
        val tvUnitId = view.findViewById<TextView>(R.id.tvUnitId)
        val atvUnits = view.findViewById<AutoCompleteTextView>(R.id.atvUnit)
        val etWeight = view.findViewById<EditText>(R.id.etWeight)

        // The category field shows the numeric id, not a name, matching what picking a category
        // writes, because both save methods parse this text with toInt.
        atvExpenseCat.setText(expense!!.expense_cat_id.toString())
        // tvUnitId holds the numeric unit id that saving reads, while atvUnits only shows the
        // unit's name.
        tvUnitId.text = expense!!.unit_id.toString()
        etWeight.setText(expense!!.weight.toString())
        atvUnits.setText(expense!!.unit_name)
        etExpenseDate.setText(FormatUtils.getInstance().showDateWithoutSec.format(date))
        atvExpenseType.setText(expense!!.expense_type)
    }

    override fun onClick(v: View?) {
        // onClick is registered only on fabAdd, which adds another blank row in ADD mode.
        if (v == fabAdd) {
            val layoutExpenseBinding: LayoutExpenseAddUpdateBinding =
                DataBindingUtil.inflate(layoutInflater, R.layout.layout_expense_add_update, llayList, false)
            // Each added row gets its own blank Expense; saving reads the row's views, not this
            // bound object.
            layoutExpenseBinding.expense = Expense()
            val view = layoutExpenseBinding.root
            llayList.addView(view)
            // This listener is set after the row is added but before checkExpenseView runs, which
            // then replaces it with its own remover, so only that one stays in effect.
            view.findViewById<ImageButton>(R.id.ibtnRemove).setOnClickListener { llayList.removeViewInLayout(view) }
            checkExpenseView()
        }
    }

    fun checkExpenseView() {
        // Every pass re-binds listeners on all rows, including rows bound before, and sets today's
        // date only on rows whose date is still empty. Because setUpViews calls this before
        // loadEdit, loadEdit's date is written afterwards and survives.
        for (i in 0..llayList.childCount - 1) {
            val view = llayList.getChildAt(i)
            val ibtnRemove = view.findViewById<ImageButton>(R.id.ibtnRemove)
            val atvExpenseCat = view.findViewById<AutoCompleteTextView>(R.id.atvExpenseCat)
            val etExpenseDate = view.findViewById<EditText>(R.id.etExpenseDate)
            val atvExpenseType = view.findViewById<AutoCompleteTextView>(R.id.atvExpenseType)
            val atvExpenseName = view.findViewById<AutoCompleteTextView>(R.id.atvExpenseName)
            val atvUnits = view.findViewById<AutoCompleteTextView>(R.id.atvUnit)
            val tvUnitId = view.findViewById<TextView>(R.id.tvUnitId)
            val amount = view.findViewById<EditText>(R.id.etAmount)
            val weight = view.findViewById<EditText>(R.id.etWeight)
            amount.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus && amount.text.toString() != "" && amount.text.toString().toDoubleOrNull() == 0.0) {
                    amount.setText("")
                }
            }

            weight.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus && weight.text.toString() != "" && weight.text.toString().toDoubleOrNull() == 0.0) {
                    weight.setText("")
                }
            }
            // The first row's remove button stays hidden, so that row cannot be removed and at
            // least one row remains.
            if (i == 0) {
                ibtnRemove.visibility = View.GONE
            }
            ibtnRemove.setOnClickListener {
                // The row's own view is removed, so earlier removals do not change which row
                // this button removes.
                llayList.removeView(view)
            }
            // Every pass creates fresh adapters for every row; ArrayAdapter shows each item's
            // toString.
            val adapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, units)
            atvUnits.setAdapter(adapter)
            // With threshold 50, filtered suggestions appear only after 50 typed characters, so
            // the list is opened by the click listener's showDropDown.
            atvUnits.threshold = 50
            atvUnits.setOnClickListener {
                atvUnits.showDropDown()
            }

            // Stores the picked unit's id in tvUnitId by indexing units with the clicked position;
            // both save methods read it as unit_id.
            atvUnits.onItemClickListener = AdapterView.OnItemClickListener { parent, view: View, position: Int, id: Long ->
                tvUnitId.text = units[position].unit_id.toString()
            }

            val catAdapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, expenseCategories)
            atvExpenseCat.setAdapter(catAdapter)
            atvExpenseCat.threshold = 50
            atvExpenseCat.setOnClickListener {
                atvExpenseCat.showDropDown()
            }
            // Replaces the shown text with the picked category's id, for example a category with
            // id 7 leaves "7", which is later parsed as expense_cat_id.
            atvExpenseCat.onItemClickListener = AdapterView.OnItemClickListener { parent, view: View, position: Int, id: Long ->
                atvExpenseCat.setText((parent.getItemAtPosition(position) as ExpenseCat).expense_cat_id.toString())
            }

            // The name field offers the same category list; picking an entry keeps its text as the
            // expense name and writes that category's id into atvExpenseCat.
            val expenseNamAdapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, expenseCategories)
            atvExpenseName.setAdapter(expenseNamAdapter)
            atvExpenseName.setOnClickListener {
                atvExpenseName.showDropDown()
            }
            // The name list also opens whenever the field gains focus, not only on click.
            atvExpenseName.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    atvExpenseName.showDropDown()
                }
            }
            atvExpenseName.onItemClickListener = AdapterView.OnItemClickListener { parent, view: View, position: Int, id: Long ->
                atvExpenseCat.setText((parent.getItemAtPosition(position) as ExpenseCat).expense_cat_id.toString())
            }

            // Offers the four types added in init; an empty type is saved as "daily".
            val typeAdapter = ArrayAdapter(this, R.layout.spinner_layout, R.id.tvSpinner, expenseTypes)
            atvExpenseType.setAdapter(typeAdapter)
            atvExpenseType.threshold = 50
            atvExpenseType.setOnClickListener {
                atvExpenseType.showDropDown()
            }
            // The dialog starts on the date at the moment this row is wired, not on the date
            // already shown in the field.
            val newCalendar = Calendar.getInstance()
            val datePickerDialog = DatePickerDialog(
                this,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val newDate = Calendar.getInstance()
                    // picked date as display date text
                    val stDate = FormatUtils.getInstance().showDateWithoutSec.format(
                        FormatUtils.getInstance().showDateWithoutSec.parse(
                            "" + dayOfMonth + "-" +
                                    (monthOfYear + 1) + "" + "-" + year
                        )
                    )
                    etExpenseDate.setText(stDate)
                },
                newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH),
                newCalendar.get(Calendar.DAY_OF_MONTH)
            )
            mDatePickerDialog = datePickerDialog
            etExpenseDate.setOnClickListener {
                datePickerDialog.show()
            }
            // Today's date is filled in only when the row has no date yet, so dates already chosen
            // are kept.
            if (etExpenseDate.text.toString() == "") {
                etExpenseDate.setText(FormatUtils.getInstance().showDateWithoutSec.format(Date()))
            }
        }
    }

    /**
     * check all validation and insert all expense to webapp
     */
    fun addAllExpenses() {
        // Rows that pass validation are collected here; nothing is sent unless every row passes.
        val expenseList = ArrayList<Expense>()
        var isValidate = true
        // The loop continues after a failed row, so every row runs its checks and shows its own
        // errors.
        for (i in 0..llayList.childCount - 1) {
            val view = llayList.getChildAt(i)
            val amount = view.findViewById<EditText>(R.id.etAmount)
            val expenseName = view.findViewById<EditText>(R.id.atvExpenseName)
            val atvUnits = view.findViewById<EditText>(R.id.atvUnit)
            val expenseDesc = view.findViewById<EditText>(R.id.etExpenseDesc)
            val etWeight = view.findViewById<EditText>(R.id.etWeight)
            val atvExpenseType = view.findViewById<AutoCompleteTextView>(R.id.atvExpenseType)
            val atvExpenseCat = view.findViewById<AutoCompleteTextView>(R.id.atvExpenseCat)
            val tvUnitId = view.findViewById<TextView>(R.id.tvUnitId)
            val etExpenseDate = view.findViewById<EditText>(R.id.etExpenseDate)
            // This replaces the amount listener set in checkExpenseView: gaining focus on a zero
            // value clears it, and otherwise an empty field is set to "0.0" on a focus change.
            amount.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus && amount.text.toString() != "") {
                    if (amount.text.toString().toDoubleOrNull() == 0.0) {
                        amount.setText("")
                    }
                } else if (amount.text.toString() == "") {
                    amount.setText("0.0")
                }
            }
            // All five checks must return true, and && stops at the first false, so later fields
            // in that row are not checked; the description is not checked.
            if (Validation.getInstance().isStringEmptyEt(expenseName, this) &&
                Validation.getInstance().isStringEmptyEt(etWeight, this) &&
                Validation.getInstance().isStringEmptyEt(atvUnits, this) &&
                Validation.getInstance().isStringEmptyEt(amount, this) &&
                Validation.getInstance().isStringEmptyEt(etExpenseDate, this)
            ) {
                // weightt holds the parsed amount and stays 0.0 when parsing fails, so "abc" and
                // "0" both take the invalid-amount branch, while "12.5" goes on.
                var weightt = 0.0
                try {
                    weightt = amount.text.toString().toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (weightt != 0.0) {
                    // A new Expense is built per valid row, carrying the session user's ids.
                    val expense = Expense()
                    expense.tuser_id = userSession.tuser_id
                    expense.branch_id = userSession.branch_id
                    expense.user_id = userSession.user_id
                    expense.expense_name = expenseName.text.toString()
                    expense.expense_desc = expenseDesc.text.toString()
                    expense.amount = amount.text.toString().toDouble()
                    expense.expense_date = etExpenseDate.text.toString()
                    // Weight, unit id and category id are parsed from text here, so the row needs
                    // a numeric weight, a picked unit in tvUnitId and a category id in
                    // atvExpenseCat.
                    expense.weight = etWeight.text.toString().toDouble()
                    expense.unit_id = tvUnitId.text.toString().toInt()
                    expense.expense_cat_id = atvExpenseCat.text.toString().toInt()
                    // The type chosen in atvExpenseType is sent, or "daily" when none is chosen.
                    expense.expense_type = if (atvExpenseType.text.toString() == "") "daily" else atvExpenseType.text.toString()
                    // created_at and updated_at come from two separate clock readings in the
                    // server date format.
                    expense.created_at =
                        FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                    expense.updated_at =
                        FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                    expenseList.add(expense)
                } else {
                    amount.error = resources.getString(R.string.invalid_amount)
                    amount.requestFocus()
                    // One row with a zero or unreadable amount keeps the whole list from being
                    // sent.
                    isValidate = false
                }
            } else {
                isValidate = false
            }
        }
        // When the rows are valid but there is no network, no request is made.
        if (isValidate && Network.getInstance().isNetwork(this)) {
            Progress.getInstance().show(this, getString(R.string.creating))
            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            // Every collected row goes in one request together with the session token.
            val call = apiInterface.insertExpenses(expenseList, userSession.session)
            call.enqueue(object : Callback<APIResponse<Expense>> {
                override fun onResponse(
                    call: Call<APIResponse<Expense>>,
                    response: Response<APIResponse<Expense>>
                ) {
                    if (response.isSuccessful) {
                        if (!response.body()!!.isError) {
                            // A successful save leaves this screen for the expense list.
                            gotoExpenseListPage()
                        } else {
                            Toast.makeText(
                                this@ExpenseAddUpdateActivity,
                                Html.fromHtml(response.body()!!.message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        Progress.getInstance().hide()
                    } else {
                        var errorResponse = APIErrorResponse()
                        try {
                            errorResponse = JsonConversion.getInstance().stringToObject(
                                response.errorBody()!!.string(),
                                object : TypeToken<APIErrorResponse>() {}.type
                            ) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Progress.getInstance().hide()
                        Toast.makeText(
                            this@ExpenseAddUpdateActivity,
                            Html.fromHtml(errorResponse.message),
                            Toast.LENGTH_SHORT
                        ).show()
                        if (errorResponse.message.contains(resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@ExpenseAddUpdateActivity)
                            val intent =
                                Intent(this@ExpenseAddUpdateActivity, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                }

                override fun onFailure(call: Call<APIResponse<Expense>>, t: Throwable) {
                    Progress.getInstance().hide()
                    // The failure toast shows the throwable's toString.
                    Toast.makeText(this@ExpenseAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                }

            })
        }
    }

    /**
     * Called after a successful add or update and from onBackPressed; finish removes this screen
     * from the back stack.
     */
    fun gotoExpenseListPage() {
        startActivity(Intent(this, ExpenseListActivity::class.java))
        finish()
    }

    fun updateExpenseAction() {
        val llayList = llayList
        // Becomes true only when row 0 passes every check and has a non-zero amount; the run block
        // only scopes the row's views.
        var isValidate = false
        run {
            // Update mode has a single row, so only child 0 is read.
            val view = llayList.getChildAt(0)
            val amount = view.findViewById<EditText>(R.id.etAmount)
            val expenseName = view.findViewById<EditText>(R.id.atvExpenseName)
            val atvUnits = view.findViewById<EditText>(R.id.atvUnit)
            val expenseDesc = view.findViewById<EditText>(R.id.etExpenseDesc)
            val etWeight = view.findViewById<EditText>(R.id.etWeight)
            val atvExpenseType = view.findViewById<AutoCompleteTextView>(R.id.atvExpenseType)
            val atvExpenseCat = view.findViewById<AutoCompleteTextView>(R.id.atvExpenseCat)
            val tvUnitId = view.findViewById<TextView>(R.id.tvUnitId)
            val etExpenseDate = view.findViewById<EditText>(R.id.etExpenseDate)
            if (Validation.getInstance().isStringEmptyEt(expenseName, this) &&
                Validation.getInstance().isStringEmptyEt(etWeight, this) &&
                Validation.getInstance().isStringEmptyEt(atvUnits, this) &&
                Validation.getInstance().isStringEmptyEt(amount, this) &&
                Validation.getInstance().isStringEmptyEt(etExpenseDate, this)
            ) {
                var weightt = 0.0
                try {
                    weightt = amount.text.toString().toDouble()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The intent's expense is edited in place; fields not assigned below, such as
                // created_at, keep the values it arrived with.
                if (weightt != 0.0) {
                    expense!!.tuser_id = userSession.tuser_id
                    expense!!.branch_id = userSession.branch_id
                    expense!!.user_id = userSession.user_id
                    expense!!.expense_name = expenseName.text.toString()
                    expense!!.expense_desc = expenseDesc.text.toString()
                    expense!!.amount = amount.text.toString().toDouble()
                    expense!!.weight = etWeight.text.toString().toDouble()
                    expense!!.unit_id = tvUnitId.text.toString().toInt()
                    expense!!.expense_date = etExpenseDate.text.toString()
                    expense!!.expense_type = if (atvExpenseType.text.toString() == "") "daily" else atvExpenseType.text.toString()
                    expense!!.updated_at =
                        FormatUtils.getInstance().serverDateWithSec.format(System.currentTimeMillis())
                    expense!!.expense_cat_id = atvExpenseCat.text.toString().toInt()
                    isValidate = true
                } else {
                    amount.error = resources.getString(R.string.invalid_amount)
                    amount.requestFocus()
                }
            }
        }

        if (isValidate && Network.getInstance().isNetwork(this)) {
            Progress.getInstance().show(this, getString(R.string.creating))
            apiInterface = ApiClient().getClient().create(ApiInterface::class.java)
            // Sends the edited object from the intent with the session token.
            val call = apiInterface.updateExpense(expense!!, userSession.session)
            call.enqueue(object : Callback<APIResponse<Expense>> {
                override fun onResponse(
                    call: Call<APIResponse<Expense>>,
                    response: Response<APIResponse<Expense>>
                ) {
                    if (response.isSuccessful) {
                        if (!response.body()!!.isError) {
                            gotoExpenseListPage()
                        } else {
                            Toast.makeText(
                                this@ExpenseAddUpdateActivity,
                                Html.fromHtml(response.body()!!.message),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        Progress.getInstance().hide()
                    } else {
                        var errorResponse = APIErrorResponse()
                        try {
                            errorResponse = JsonConversion.getInstance().stringToObject(
                                response.errorBody()!!.string(),
                                object : TypeToken<APIErrorResponse>() {}.type
                            ) as APIErrorResponse
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Progress.getInstance().hide()
                        Toast.makeText(
                            this@ExpenseAddUpdateActivity,
                            Html.fromHtml(errorResponse.message),
                            Toast.LENGTH_SHORT
                        ).show()
                        if (errorResponse.message.contains(resources.getString(R.string.access_denied))) {
                            SessionUtil().destroyUserDetails(this@ExpenseAddUpdateActivity)
                            val intent =
                                Intent(this@ExpenseAddUpdateActivity, LoginActivity::class.java)
                            startActivity(intent)
                            finish()
                        }

                    }
                }

                override fun onFailure(call: Call<APIResponse<Expense>>, t: Throwable) {
                    Progress.getInstance().hide()
                    Toast.makeText(this@ExpenseAddUpdateActivity, "" + t, Toast.LENGTH_SHORT).show()
                }

            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.save_settings_menu, menu)
        return true
    }

    /**
     * Returns true for every item, so each menu selection is reported as handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_save) {
            // The save action dispatches on the mode fixed in onCreate.
            if (type == ExpenseService.Type.UPDATE) {
                updateExpenseAction()
            } else {
                addAllExpenses()
            }
        }
        return true
    }

    /**
     * The enum implements its enclosing interface, so the type field, declared as ExpenseService,
     * holds ADD or UPDATE and is compared to them with ==.
     */
    interface ExpenseService {
        enum class Type : ExpenseService {
            ADD, UPDATE
        }
    }

    /**
     * super is not called: back always opens the expense list and finishes this screen, with the
     * same transition used on entry.
     */
    override fun onBackPressed() {
        gotoExpenseListPage()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
    }
}
