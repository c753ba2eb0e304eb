/*
 * Parses the numeric suffix of receipt ids and derives a grid column count from screen width.
 */
package garlarex.com.pos_print.Utils

import android.content.Context

class ManipulateUtil {
	fun getReceiptIdFromStr(receipt_id: String?): Int {
		var final_str = 0
		try {
			// Takes the text after the last dash, or the whole string if there is no dash. For
			// example, R-2-45 gives 45, and null or non-numeric input is caught and returns 0.
			val str = receipt_id!!.substring(receipt_id.lastIndexOf('-') + 1)
			final_str = str.trim { it <= ' ' }.toInt()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		return final_str
	}

	fun calculateNoOfColumns(context: Context): Int {
		val displayMetrics = context.resources.displayMetrics
		// Converts the width to density-independent units and then truncates per 180: 1080 px at
		// density 3 is 360, which gives 2 columns.
		val noOfColumns = (displayMetrics.widthPixels / displayMetrics.density / 180).toInt()
		return noOfColumns
	}
}
