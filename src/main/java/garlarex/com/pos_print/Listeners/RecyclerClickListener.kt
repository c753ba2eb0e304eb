/*
 * Callback contract for list rows, separating taps on a whole item from taps on its button.
 */
package garlarex.com.pos_print.Listeners

import android.view.View

interface RecyclerClickListener {

    fun onItemClick(v: View, position: Int)

    fun onButtonClick(view: View, position: Int)
}
