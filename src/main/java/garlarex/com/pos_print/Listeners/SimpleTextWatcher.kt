/*
 * Adapts TextWatcher so subclasses implement only onTextChange, which receives the full text after
 * each edit; the before and during callbacks do nothing.
 */
package garlarex.com.pos_print.Listeners

import android.text.Editable
import android.text.TextWatcher

abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(editable: Editable) {
        onTextChange(editable.toString())
    }

    abstract fun onTextChange(string: String)
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
