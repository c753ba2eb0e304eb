/*
 * Parcelable category record that holds its subcategories, with watchers that copy edited name
 * text into its fields and a natural ordering by cat_id. The parcel constructor and writeToParcel
 * share one field order, which ends with the subcategory list.
 */
package garlarex.com.pos_print.api.model

import android.os.Parcel
import android.os.Parcelable

import garlarex.com.pos_print.Listeners.SimpleTextWatcher

class Categories() : Parcelable, Comparable<Categories> {

	var cat_id: Int = 0
	var tuser_id: Int = 0
	var cat_name = ""
	var other_ln_name = ""
	var cat_image = ""
	var cat_image_local = ""
	var gst_id: Int = 0
	var tax_id: Int = 0
	/**
	 * Starts at 1 rather than 0, unlike the other integer flags.
	 */
	var price_include: Int = 1
	var active: Int = 0
	var created_at = ""
	var updated_at = ""

	/**
	 * Must be assigned before writeToParcel is called, because that method reads it and would
	 * otherwise throw UninitializedPropertyAccessException.
	 */
	lateinit var sub_categories: List<SubCategory>

	var onCatNameChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
		override fun onTextChange(s: String) {
			this@Categories.cat_name = s
		}
	}

	var onOtherLnNameChanged: SimpleTextWatcher = object : SimpleTextWatcher() {
		override fun onTextChange(s: String) {
			this@Categories.other_ln_name = s
		}
	}

	override fun toString(): String {
		return cat_name
	}

	constructor(parcel: Parcel) : this() {
		cat_id = parcel.readInt()
		tuser_id = parcel.readInt()
		cat_name = parcel.readString().toString()
		other_ln_name = parcel.readString().toString()
		cat_image = parcel.readString().toString()
		cat_image_local = parcel.readString().toString()
		gst_id = parcel.readInt()
		tax_id = parcel.readInt()
		price_include = parcel.readInt()
		active = parcel.readInt()
		created_at = parcel.readString().toString()
		updated_at = parcel.readString().toString()
		// readList fills this mutable list, using SubCategory's class loader to rebuild each
		// element.
		val subCategories: MutableList<SubCategory> = mutableListOf()
		parcel.readList(subCategories, SubCategory::class.java.classLoader)
		sub_categories = subCategories
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(cat_id)
		parcel.writeInt(tuser_id)
		parcel.writeString(cat_name)
		parcel.writeString(other_ln_name)
		parcel.writeString(cat_image)
		parcel.writeString(cat_image_local)
		parcel.writeInt(gst_id)
		parcel.writeInt(tax_id)
		parcel.writeInt(price_include)
		parcel.writeInt(active)
		parcel.writeString(created_at)
		parcel.writeString(updated_at)
		parcel.writeList(sub_categories)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Orders by cat_id only, in ascending order. Ids 3 and 7 give -1, and two categories with
	 * equal ids compare as 0 whatever their names.
	 */
	override fun compareTo(other: Categories): Int {
		if (this.cat_id > other.cat_id) {
			return 1
		} else if (this.cat_id < other.cat_id) {
			return -1
		} else {
			return 0
		}
	}

	/**
	 * Android uses this to rebuild categories from a parcel.
	 */
	companion object CREATOR : Parcelable.Creator<Categories> {
		override fun createFromParcel(parcel: Parcel): Categories {
			return Categories(parcel)
		}

		override fun newArray(size: Int): Array<Categories?> {
			return arrayOfNulls(size)
		}
	}
}
