/*
 * Holds one user's account, contact, branch and sync fields, and lets text-input watchers write
 * edits straight into those fields. It also flattens the whole record, including its optional
 * Settings, into an Android Parcel and back. The parcel constructor reads values in exactly the
 * order writeToParcel writes them, so the two lists must change together. The CREATOR companion is
 * what Android uses to rebuild instances from a Parcel.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable
import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class Users() :Parcelable{
     var user_id: Int = 0
     var tuser_id: Int = 0
     var receipt_uid: Int = 0
     var email = ""
     var mobile = ""
     var country_code = ""
     var user_name =""
     var first_name = ""
     var last_name = ""
     var password = ""
     var session = ""
     var branch_id: Int = 0
     var role_id: Int = 0
     var dept_id: Int = 0
    var active_login = ""
    var valid_till = ""
    var extension_days = 7
     var active: Int = 0
     var verified: Int = 0
     var created_at = ""
     var updated_at = ""
     var last_sync_date = ""
     var last_receipt_id = ""
     var floor_id: Int = 0

     /**
      * Each watcher copies the text it receives into one field of this same object, so a form
      * bound to them updates the record as the user types; nothing checks or trims the text.
      */
     var onEmailChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            email = s
        }
    }

     var onMobileChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            mobile = s
        }
    }
     var onFirstNameChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s : String) {
            first_name = s
        }
    }
     var onLastNameChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            last_name = s
        }
    }
     var onUserNameChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s: String) {
            user_name = s
        }
    }
     var onPasswordChanged = object : SimpleTextWatcher() {
        override fun onTextChange(s : String) {
            password = s
        }
    }
    /**
     * Parcel has no field names, so every read must match the type and position of the
     * corresponding write; one read out of step shifts every later field. A null string from
     * readString becomes the text "null" through toString().
     */
    constructor(parcel: Parcel) : this() {
        user_id = parcel.readInt()
        tuser_id = parcel.readInt()
        receipt_uid = parcel.readInt()
        email = parcel.readString().toString()
        mobile = parcel.readString().toString()
        country_code = parcel.readString().toString()
        user_name = parcel.readString().toString()
        first_name = parcel.readString().toString()
        last_name = parcel.readString().toString()
        password = parcel.readString().toString()
        session = parcel.readString().toString()
        branch_id = parcel.readInt()
        role_id = parcel.readInt()
        dept_id = parcel.readInt()
        active_login = parcel.readString().toString()
        valid_till = parcel.readString().toString()
        extension_days = parcel.readInt()
        active = parcel.readInt()
        verified = parcel.readInt()
        created_at = parcel.readString().toString()
        updated_at = parcel.readString().toString()
        last_sync_date = parcel.readString().toString()
        last_receipt_id = parcel.readString().toString()
        floor_id = parcel.readInt()
        // Read last because it is written last; passing the Settings class loader lets the nested
        // parcelable be found when it is unpacked.
        settings = parcel.readParcelable(Settings::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(user_id)
        parcel.writeInt(tuser_id)
        parcel.writeInt(receipt_uid)
        parcel.writeString(email)
        parcel.writeString(mobile)
        parcel.writeString(country_code)
        parcel.writeString(user_name)
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        parcel.writeString(password)
        parcel.writeString(session)
        parcel.writeInt(branch_id)
        parcel.writeInt(role_id)
        parcel.writeInt(dept_id)
        parcel.writeString(active_login)
        parcel.writeString(valid_till)
        parcel.writeInt(extension_days)
        parcel.writeInt(active)
        parcel.writeInt(verified)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
        parcel.writeString(last_sync_date)
        parcel.writeString(last_receipt_id)
        parcel.writeInt(floor_id)
        parcel.writeParcelable(settings, flags)
    }

    /**
     * Zero marks that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Declared below the parcel constructor, but Kotlin runs every property initializer before a
     * secondary constructor body, so this null default is set first and then replaced by the value
     * read from the parcel.
     */
    var settings : Settings?= null


    /**
     * Gives the display name, so two empty names yield a single space.
     */
    override fun toString(): String {
        return "$first_name $last_name"
    }

    companion object CREATOR : Parcelable.Creator<Users> {
        override fun createFromParcel(parcel: Parcel): Users {
            return Users(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the platform to fill with
         * instances as it unpacks.
         */
        override fun newArray(size: Int): Array<Users?> {
            return arrayOfNulls(size)
        }
    }



}
