/*
 * Parcelable branch record whose text watchers copy edited text straight into its properties, so a
 * bound form updates the object in place. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR lets Android rebuild instances from a parcel.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class Branches() : Parcelable {

	var branch_id = 0
	var tuser_id = 0
	var shop_id = 0
	var branch_name = ""
	var branch_code = ""
	var branch_address = ""
	var branch_number1: Long = 0
	var branch_number2: Long = 0
	var active = 0
	var created_at = ""
	var updated_at = ""

	/**
	 * Each watcher overwrites one field with the latest text passed to onTextChange, with no
	 * validation.
	 */
	var onBranchNameChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
		override fun onTextChange(s: String) {
			this@Branches.branch_name = s
		}
	}

	var onBranchCodeChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
		override fun onTextChange(s: String) {
			this@Branches.branch_code = s
		}
	}

	var onBranchAddressChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
		override fun onTextChange(s: String) {
			this@Branches.branch_address = s
		}
	}

	var onBranchNumber1Changed: SimpleTextWatcher = object : SimpleTextWatcher() {
		override fun onTextChange(s: String) {
			// Empty text stores 0. Any other text goes through toLong, which throws
			// NumberFormatException on input such as 98x.
			if (s != "")
				this@Branches.branch_number1 = s.toLong()
			else
				this@Branches.branch_number1 = 0
		}
	}

	var onBranchNumber2Changed: SimpleTextWatcher = object : SimpleTextWatcher() {
		override fun onTextChange(s: String) {
			if (s != "")
				this@Branches.branch_number2 = s.toLong()
			else
				this@Branches.branch_number2 = 0
		}
	}

	/**
	 * The branch name is what appears wherever this object is turned into text.
	 */
	override fun toString(): String {
		return branch_name
	}

	/**
	 * Must mirror writeToParcel's order and types exactly, so any new field has to go into both
	 * methods at the same position.
	 */
	constructor(parcel: Parcel) : this() {
		branch_id = parcel.readInt()
		tuser_id = parcel.readInt()
		shop_id = parcel.readInt()
		branch_name = parcel.readString().toString()
		branch_code = parcel.readString().toString()
		branch_address = parcel.readString().toString()
		branch_number1 = parcel.readLong()
		branch_number2 = parcel.readLong()
		active = parcel.readInt()
		created_at = parcel.readString().toString()
		updated_at = parcel.readString().toString()
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(branch_id)
		parcel.writeInt(tuser_id)
		parcel.writeInt(shop_id)
		parcel.writeString(branch_name)
		parcel.writeString(branch_code)
		parcel.writeString(branch_address)
		parcel.writeLong(branch_number1)
		parcel.writeLong(branch_number2)
		parcel.writeInt(active)
		parcel.writeString(created_at)
		parcel.writeString(updated_at)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * newArray returns an array of the requested size with every slot null.
	 */
	companion object CREATOR : Parcelable.Creator<Branches> {
		override fun createFromParcel(parcel: Parcel): Branches {
			return Branches(parcel)
		}

		override fun newArray(size: Int): Array<Branches?> {
			return arrayOfNulls(size)
		}
	}
}
