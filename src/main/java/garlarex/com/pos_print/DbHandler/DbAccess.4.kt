package garlarex.com.pos_print.DbHandler

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.google.gson.reflect.TypeToken
import com.tamil.basicutils.utils.FormatUtils
import com.tamil.basicutils.utils.JsonConversion
import garlarex.com.pos_print.api.model.Branches
import garlarex.com.pos_print.api.model.Departments
import garlarex.com.pos_print.api.model.ShopDetails
import garlarex.com.pos_print.api.model.UserRole
import garlarex.com.pos_print.api.model.Users

// Database functions that save and read shop, role, user, department and branch records.
class DbAccess {

    /**
     * Every method dereferences this with !!, so it must be assigned before any call or the call
     * throws.
     */
    private var database: SQLiteDatabase? = null
    /**
     * These hold the table names that every query and write in this class puts straight into its
     * SQL or table argument.
     */
    private lateinit var ShopDetails: String
    private lateinit var UserRole: String
    private lateinit var Users: String
    private lateinit var Departments: String
    private lateinit var Branches: String

    /**
     * This rewrites every listed column of the row matching shop.shop_id with the values from
     * shop, including created_at.
     */
    fun updateShop(shop: ShopDetails): Boolean? {
        var result: Int = 0
        var contentValues = ContentValues()
        contentValues.put("shop_id", shop.shop_id)
        contentValues.put("tuser_id", shop.tuser_id)
        contentValues.put("shop_name", FormatUtils.getInstance().convertCapsFirstLetter(shop.shop_name))
        contentValues.put("logo", shop.logo)
        contentValues.put("tin_number", shop.tin_number)
        contentValues.put("gst_number", shop.gst_number)
        contentValues.put("license_number", shop.license_number)
        contentValues.put("active", shop.active)
        contentValues.put("created_at", shop.created_at)
        contentValues.put("updated_at", shop.updated_at)

        // setTransactionSuccessful must run before endTransaction for the update to commit. If
        // update throws, endTransaction in finally rolls it back and the exception still reaches
        // the caller.
        this.database!!.beginTransaction()

        try {
            // The shop_id goes in as a bound string argument for the "shop_id=?" placeholder.
            val args = arrayOf("" + shop.shop_id.toString())
            // This returns the number of rows changed, so 0 means no row had this shop_id.
            result = this.database!!.update(ShopDetails, contentValues, "shop_id=?", args)
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return (result != -1)

    }

    fun insertShop(shop: ShopDetails): Boolean? {
        var result: Int = 0
        var contentValues = ContentValues()
        contentValues.put("shop_id", shop.shop_id)
        contentValues.put("tuser_id", shop.tuser_id)
        contentValues.put("shop_name", FormatUtils.getInstance().convertCapsFirstLetter(shop.shop_name))
        contentValues.put("logo", shop.logo)
        contentValues.put("tin_number", shop.tin_number)
        contentValues.put("gst_number", shop.gst_number)
        contentValues.put("license_number", shop.license_number)
        contentValues.put("active", shop.active)
        contentValues.put("created_at", shop.created_at)
        contentValues.put("updated_at", shop.updated_at)

        this.database!!.beginTransaction()

        try {
            // insert gives the new row id as a Long, or -1 on failure. toInt narrows it, which is
            // enough for the -1 check below.
            result = this.database!!.insert(ShopDetails, null, contentValues).toInt()
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return (result != -1)
    }

    /**
     * This returns the first shop stored for tuser_id, or null when there is none.
     */
    fun getShopDetailByTuserId(tuser_id: Int): ShopDetails? {
        val list = ArrayList<ShopDetails>()
        this.database!!.beginTransaction()
        var result = emptyList<ShopDetails>()

        try {
            val cursor: Cursor = this.database!!.rawQuery("SELECT * FROM $ShopDetails WHERE tuser_id=$tuser_id", null)
            // The cursor is moved to its first row before cursor2Json reads it.
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<ShopDetails>>() {}.type) as List<ShopDetails>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        var shop: ShopDetails? = null
        // An empty result gives null. When several rows match, only the first is returned.
        if(result.size != 0) {
            shop = result[0]
        }

        return shop
    }

    /**
     * This returns the module names of the active role with this role_id, or an empty list when no
     * active row matches.
     */
    fun getUserRoleModule(role_id: Int): ArrayList<String> {
        this.database!!.beginTransaction()
        var usermodules = ArrayList<String>()

        try {
            val cursor: Cursor = this.database!!.rawQuery("SELECT * FROM $UserRole WHERE role_id=$role_id AND active=1", null)
            cursor.moveToFirst()
            // Each row replaces usermodules rather than adding to it, so with several matching
            // rows the last one's modules are returned.
            while(!cursor.isAfterLast) {
                // The modules column holds one comma-separated string that is split into a list
                // here.
                usermodules = JsonConversion.getInstance().fromCommaSeperateStr(cursor.getString(cursor.getColumnIndex("modules"))) as ArrayList<String>
                cursor.moveToNext()
            }
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return usermodules
    }

    /**
     * This returns the first active role with role_id, or null. Inactive roles are never returned.
     */
    fun getUserRoleById(role_id: Int): UserRole? {
        this.database!!.beginTransaction()
        val list = ArrayList<UserRole>()
        var result = emptyList<UserRole>()

        try {
            val cursor: Cursor = this.database!!.rawQuery("SELECT * FROM $UserRole WHERE role_id=$role_id AND active=1", null)
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<UserRole>>() {}.type) as List<UserRole>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        var user_role: UserRole? = null
        if(result.size != 0) {
            user_role = result[0]
        }

        return user_role
    }

    /**
     * onlyActive false returns every role, including those with active other than 1.
     */
    fun getUserRoleAll(onlyActive: Boolean): List<UserRole> {
        this.database!!.beginTransaction()
        val list = ArrayList<UserRole>()
        var result = emptyList<UserRole>()

        try {
            var cursor: Cursor? = null
            if(onlyActive) {
                cursor = this.database!!.rawQuery("SELECT * FROM $UserRole WHERE active=1", null)
            } else {
                cursor = this.database!!.rawQuery("SELECT * FROM $UserRole", null)
            }
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<UserRole>>() {}.type) as List<UserRole>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return result
    }

    /**
     * user_id is only used to find the row and is not written. active_login is not in these
     * values, so an update leaves that column as it was.
     */
    fun updateUser(user: Users): Boolean? {
        var result: Int = 0
        var contentValues = ContentValues()
        // user_name is stored with its first letter capitalised, the same as in insertUser, so
        // both paths store names in one form.
        contentValues.put("user_name", FormatUtils.getInstance().convertCapsFirstLetter(user.user_name))
        contentValues.put("password", user.password)
        contentValues.put("tuser_id", user.tuser_id)
        contentValues.put("first_name", user.first_name)
        contentValues.put("last_name", user.last_name)
        contentValues.put("dept_id", user.dept_id)
        contentValues.put("branch_id", user.branch_id)
        contentValues.put("role_id", user.role_id)
        // A null session is stored as an empty string rather than NULL, here and in insertUser.
        if(user.session != null) {
            contentValues.put("session", user.session)
        } else {
            contentValues.put("session", "")
        }
        contentValues.put("active", user.active)
        contentValues.put("created_at", user.created_at)
        contentValues.put("updated_at", user.updated_at)

        this.database!!.beginTransaction()

        try {
            val args = arrayOf("" + user.user_id.toString())
            result = this.database!!.update(Users, contentValues, "user_id=?", args)
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return (result != -1)
    }

    /**
     * Unlike updateUser, this writes user_id and active_login from user.
     */
    fun insertUser(user: Users): Boolean? {
        var result: Int = 0
        var contentValues = ContentValues()
        contentValues.put("user_id", user.user_id)
        contentValues.put("tuser_id", user.tuser_id)
        contentValues.put("user_name", FormatUtils.getInstance().convertCapsFirstLetter(user.user_name))
        contentValues.put("password", user.password)
        contentValues.put("first_name", user.first_name)
        contentValues.put("last_name", user.last_name)
        contentValues.put("dept_id", user.dept_id)
        contentValues.put("branch_id", user.branch_id)
        contentValues.put("role_id", user.role_id)
        if(user.session != null) {
            contentValues.put("session", user.session)
        } else {
            contentValues.put("session", "")
        }
        contentValues.put("active", user.active)
        contentValues.put("active_login", user.active_login)
        contentValues.put("created_at", user.created_at)
        contentValues.put("updated_at", user.updated_at)

        this.database!!.beginTransaction()

        try {
            result = this.database!!.insert(Users, null, contentValues).toInt()
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return (result != -1)
    }

    /**
     * This returns only users whose tuser_id matches, optionally limited to active=1.
     */
    fun getUsersAll(onlyActive: Boolean, tuser_id: Int): List<Users> {
        this.database!!.beginTransaction()
        val list = ArrayList<Users>()
        var result = emptyList<Users>()

        try {
            var cursor: Cursor? = null
            if(onlyActive) {
                cursor = this.database!!.rawQuery("SELECT * FROM $Users WHERE active=1 AND tuser_id=$tuser_id", null)
            } else {
                cursor = this.database!!.rawQuery("SELECT * FROM $Users WHERE tuser_id=$tuser_id", null)
            }
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Users>>() {}.type) as List<Users>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return result
    }

    /**
     * This is the same as getUsersAll but only keeps rows with role_id 8.
     */
    fun getPartnersAll(onlyActive: Boolean, tuser_id: Int): List<Users> {
        this.database!!.beginTransaction()
        val list = ArrayList<Users>()
        var result = emptyList<Users>()

        try {
            var cursor: Cursor? = null
            if(onlyActive) {
                cursor = this.database!!.rawQuery("SELECT * FROM $Users WHERE active=1 AND tuser_id=$tuser_id AND role_id=8", null)
            } else {
                cursor = this.database!!.rawQuery("SELECT * FROM $Users WHERE tuser_id=$tuser_id AND role_id=8", null)
            }
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Users>>() {}.type) as List<Users>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return result
    }

    /**
     * This is the same as getUsersAll but only keeps rows with role_id 6.
     */
    fun getDeliveryPersonsAll(onlyActive: Boolean, tuser_id: Int): List<Users> {
        this.database!!.beginTransaction()
        val list = ArrayList<Users>()
        var result = emptyList<Users>()

        try {
            var cursor: Cursor? = null
            if(onlyActive) {
                cursor = this.database!!.rawQuery("SELECT * FROM $Users WHERE active=1 AND role_id=6 AND tuser_id=$tuser_id", null)
            } else {
                cursor = this.database!!.rawQuery("SELECT * FROM $Users WHERE role_id=6 AND tuser_id=$tuser_id", null)
            }
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Users>>() {}.type) as List<Users>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return result
    }

    /**
     * This returns the first row with user_id, active or not, or null when none exists.
     */
    fun getUserDetail(user_id: Int): Users? {
        this.database!!.beginTransaction()
        var result = emptyList<Users>()

        try {
            val cursor: Cursor = this.database!!.rawQuery("SELECT * FROM $Users WHERE user_id=$user_id", null)
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Users>>() {}.type) as List<Users>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        var user: Users? = null
        if(result.size != 0) {
            user = result[0]
        }

        return user
    }

    /**
     * Departments are filtered by tuser_id, and by active=1 only when onlyActive is true.
     */
    fun getDepartmentAll(onlyActive: Boolean, tuser_id: Int): List<Departments> {
        this.database!!.beginTransaction()
        val list = ArrayList<Departments>()
        var result = emptyList<Departments>()

        try {
            var cursor: Cursor? = null
            if(onlyActive) {
                cursor = this.database!!.rawQuery("SELECT * FROM $Departments WHERE active=1 AND tuser_id=$tuser_id", null)
            } else {
                cursor = this.database!!.rawQuery("SELECT * FROM $Departments WHERE tuser_id=$tuser_id", null)
            }
            cursor.moveToFirst()
            result = JsonConversion.getInstance().cursor2Json(cursor, object : TypeToken<List<Departments>>() {}.type) as List<Departments>
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return result
    }

    /**
     * branch_id only selects the row and is not written. All other listed columns are overwritten
     * from branch.
     */
    fun updateBranch(branch: Branches): Boolean? {
        var result: Int = 0
        var contentValues = ContentValues()
        contentValues.put("shop_id", branch.shop_id)
        contentValues.put("tuser_id", branch.tuser_id)
        contentValues.put("branch_name", FormatUtils.getInstance().convertCapsFirstLetter(branch.branch_name))
        contentValues.put("branch_code", branch.branch_code)
        contentValues.put("branch_address", branch.branch_address)
        contentValues.put("branch_number1", branch.branch_number1)
        contentValues.put("branch_number2", branch.branch_number2)
        contentValues.put("active", branch.active)
        contentValues.put("created_at", branch.created_at)
        contentValues.put("updated_at", branch.updated_at)

        this.database!!.beginTransaction()

        try {
            // branch_id goes in as a bound string argument for "branch_id=?".
            val args = arrayOf("" + branch.branch_id.toString())
            result = this.database!!.update(Branches, contentValues, "branch_id=?", args)
            this.database!!.setTransactionSuccessful()
        } finally {
            this.database!!.endTransaction()
        }

        return (result != -1)

    }

}
