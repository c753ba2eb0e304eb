/*
 * Lets the user edit a sale-order list filter, which arrives as a SaleOrder extra named
 * filter_items and goes back to the caller as the activity result. onCreate reads that object and
 * builds the order-type and order-status choice lists. init then loads users and branches from
 * DbAccess, puts an "All" entry first in each list, shows the current selections and wires the
 * click handlers. Each selector row opens InnerListFilterActivity with a list of labels, and
 * onActivityResult maps the returned position back into the matching list, updates saleOrder and
 * runs init again to refresh the screen. Id fields use 0 and string fields use an empty string to
 * mean no restriction.
 */
package garlarex.com.pos_print.Activities.SaleOrder

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.tamil.basicutils.utils.FormatUtils

import java.util.Calendar

import kotlinx.android.synthetic.main.activity_sale_order_list_filter.*

import garlarex.com.pos_print.Activities.InnerListFilterActivity
import garlarex.com.pos_print.DbHandler.DbAccess
import garlarex.com.pos_print.R
import garlarex.com.pos_print.Utils.SessionUtil
import garlarex.com.pos_print.api.model.Branches
import garlarex.com.pos_print.api.model.SaleOrder
import garlarex.com.pos_print.api.model.Users

class SaleOrderListFilterActivity : AppCompatActivity(), View.OnClickListener {
    private var mDatePickerDialog: DatePickerDialog? = null
    lateinit var saleOrder: SaleOrder
    lateinit var branches: ArrayList<Branches>
    lateinit var users: ArrayList<Users>
    var order_types=ArrayList<String>()
    var order_status=ArrayList<String>()
    /**
     * Request codes must stay distinct because onActivityResult uses them alone to tell which
     * picker answered: 12 is users, 13 branches, 14 order type and 15 order status.
     */
    var userRequestCode=12
    var branchRequestCode=13
    var orderTypeRequestCode=14
    var orderStatusRequestCode=15
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sale_order_list_filter)
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out)
        // The caller must supply filter_items, and the non-null assertion throws if it is missing.
        // This same object is changed in place and sent back on apply.
        saleOrder=intent.getParcelableExtra<SaleOrder>("filter_items")!!
        val tempOrderTypes=resources.getStringArray(R.array.order_types)
        val tempOrderStatus=resources.getStringArray(R.array.order_status)
        // All goes at index 0, so a returned position of 0 maps to no restriction, which
        // onActivityResult stores as an empty string.
        order_types.add("All")
        for (ord in tempOrderTypes){
            order_types.add(ord)

        }
        order_status.add("All")
        for (ord in tempOrderStatus){
            order_status.add(ord)

        }
        toolbarSetup()
        init()
    }
    /**
     * Runs once from onCreate and again after every picker result. It reassigns branches and users
     * from the database each time, which keeps the prepended All entry from piling up on repeat
     * calls.
     */
    fun init(){
        branches= ArrayList()
        var dbAccess=DbAccess(this)
        dbAccess.openRead()
        // Requires a logged-in session user, and both the users and branches queries receive that
        // user's tuser_id.
        val user = SessionUtil().getUserDetails(this)!!
        users=dbAccess.getUsersAll(true,user.tuser_id) as ArrayList<Users>
        branches=dbAccess.getBranchesAll(true,user.tuser_id) as ArrayList<Branches>
        dbAccess.close()
        var branch=Branches()
        branch.branch_id=0
        branch.branch_name="All"
        // The All entries carry id 0, the value the filter treats as unrestricted. They sit at
        // index 0 so they match position 0 from the picker.
        branches.add(0,branch)
        var user1=Users()
        user1.user_id=0
        user1.first_name="All"
        users.add(0,user1)
        // This only ever checks the box. When active is 0, the box keeps whatever state it already
        // had.
        if (saleOrder.active==1){
            cbActiveOrders.isChecked=true
        }
        if (saleOrder.user_id!=0){
            // If no user matches the stored user_id, tvUser keeps its previous text. The branch
            // loop below behaves the same way.
            for (user in users){
                if(user.user_id==saleOrder.user_id){
                    tvUser.text=FormatUtils.getInstance().convertCapsFirstLetter(user.first_name)+" "+user.last_name
                }

            }
        }else{
            tvUser.text=resources.getString(R.string.all)
        }
        if (saleOrder.branch_id!=0){
            for (branch in branches){
                if(branch.branch_id==saleOrder.branch_id){
                    tvBranch.text=FormatUtils.getInstance().convertCapsFirstLetter(branch.branch_name)
                }

            }
        }else{
            tvBranch.text=resources.getString(R.string.all)
        }
        if (saleOrder.order_type!=""){
            tvOrderType.visibility=View.VISIBLE
            tvOrderType.text=FormatUtils.getInstance().convertCapsFirstLetter(saleOrder.order_type)
        }else{
            tvOrderType.text=resources.getString(R.string.all)
        }
        if (saleOrder.order_status!=""){
            tvOrderStatus.visibility=View.VISIBLE
            tvOrderStatus.text=FormatUtils.getInstance().convertCapsFirstLetter(saleOrder.order_status)
        }else{
            tvOrderStatus.text=resources.getString(R.string.all)
        }
        // With no date filter the date row is hidden, rather than showing All as the other rows
        // do.
        if (saleOrder.filter_date!=""){
            tvDate.visibility=View.VISIBLE
            tvDate.text=saleOrder.filter_date
        }else{
            tvDate.visibility=View.GONE
        }
        btnApply.setOnClickListener(this)
        // Copies the checkbox state into saleOrder.active as 1 or 0 at once, so the value is
        // already stored when apply is pressed.
        cbActiveOrders.setOnCheckedChangeListener { p0, p1 ->
            if (p1){
                saleOrder.active=1
            }else{
                saleOrder.active=0
            }
        }
        llayBranch.setOnClickListener(this)
        llayUser.setOnClickListener(this)
        llayOrderStatus.setOnClickListener(this)
        llayOrderType.setOnClickListener(this)
        llayDate.setOnClickListener(this)
        // Creates the dialog that a click on llayDate shows. Because init runs in onCreate,
        // mDatePickerDialog is set before any click can reach onClick.
        setDateField()
    }
    override fun onClick(v: View?) {
        // Returns the changed filter. Leaving by back or by the toolbar close never calls
        // setResult, so the caller gets the default cancelled result.
        if(v==btnApply){
            val returnIntent = Intent()
            returnIntent.putExtra("filter_items", saleOrder)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }else if(v==llayBranch){
            // Labels are built in list order, so the position the picker returns indexes branches
            // directly, with All at 0.
            val branch=ArrayList<String>()
            for(branch1 in branches){
                branch.add(branch1.branch_name)
            }
            val intent = Intent(this, InnerListFilterActivity::class.java)
            intent.putExtra("title", resources.getString(R.string.branch_filter))
            intent.putStringArrayListExtra("array", branch)

            startActivityForResult(intent, branchRequestCode)
        }
        else if(v==llayUser){
            val user=ArrayList<String>()
            for(user1 in users){
                user.add(FormatUtils.getInstance().convertCapsFirstLetter(user1.first_name)+" "+user1.last_name)
            }
            val intent = Intent(this, InnerListFilterActivity::class.java)
            intent.putExtra("title", resources.getString(R.string.user_filter))
            intent.putStringArrayListExtra("array", user)

            startActivityForResult(intent, userRequestCode)
        }
        else if(v==llayOrderType){
            val intent = Intent(this, InnerListFilterActivity::class.java)
            intent.putExtra("title", resources.getString(R.string.user_filter))
            intent.putStringArrayListExtra("array", order_types)

            startActivityForResult(intent, orderTypeRequestCode)
        }else if(v==llayOrderStatus){
            val intent = Intent(this, InnerListFilterActivity::class.java)
            intent.putExtra("title", resources.getString(R.string.user_filter))
            intent.putStringArrayListExtra("array", order_status)

            startActivityForResult(intent, orderStatusRequestCode)
        }else if(v== llayDate){
            mDatePickerDialog!!.show()
        }
    }

    /**
     * The dialog opens on the current day, not on the stored filter_date.
     */
    fun setDateField() {
        val calendar = Calendar.getInstance()
        mDatePickerDialog= DatePickerDialog(this, DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
            val newCalendar = Calendar.getInstance()
            tvDate.visibility = View.VISIBLE
            // DatePicker months are zero-based, so month + 1 is needed: day 5 in month index 2
            // becomes "5-3-" plus the year before parsing. The text is parsed and re-formatted
            // through showDateWithoutSec, and the shown text itself becomes filter_date.
            tvDate.setText(FormatUtils.getInstance().showDateWithoutSec.format(FormatUtils.getInstance().showDateWithoutSec.parse("" + dayOfMonth + "-" + (month + 1) + "-" + year)))
            saleOrder.filter_date = tvDate.getText().toString()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==branchRequestCode){
            if (resultCode==Activity.RESULT_OK){

                // A missing position defaults to 0, which selects All and sets branch_id to 0,
                // clearing the restriction.
                var position=data!!.getIntExtra("position",0)
                var branch=branches.get(position)
                saleOrder.branch_id=branch.branch_id
                init()
            }

        }else if(requestCode==userRequestCode){
            if (resultCode==Activity.RESULT_OK){
                var position=data!!.getIntExtra("position",0)
                var user=users.get(position)
                saleOrder.user_id=user.user_id
                init()
            }

        }else if(requestCode==orderTypeRequestCode){
            if (resultCode==Activity.RESULT_OK){
                var position=data!!.getIntExtra("position",0)
                // order_type stores the raw array string. Only the label shown in init is passed
                // through convertCapsFirstLetter.
                var ordr=order_types.get(position)
                if (ordr=="All"){
                    saleOrder.order_type=""
                }else{
                    saleOrder.order_type=ordr
                }

                // Calling init refreshes the labels, but it also queries the database again and
                // re-creates the date dialog.
                init()
            }

        }else if(requestCode==orderStatusRequestCode){
            if (resultCode==Activity.RESULT_OK){
                var position=data!!.getIntExtra("position",0)
                var ordr=order_status.get(position)
                if (ordr=="All"){
                    saleOrder.order_status=""
                }else{
                    saleOrder.order_status=ordr
                }
                init()
            }

        }
    }

    fun toolbarSetup() {
        toolbar.setNavigationIcon(R.drawable.ic_close_white)
        toolbar.setTitle(getString(R.string.title_activity_sale_order_list_filter))
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(View.OnClickListener { onBackPressed() })
    }

    /**
     * Closes the screen with the same slide animation that onCreate plays on entry.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish()
    }
}
