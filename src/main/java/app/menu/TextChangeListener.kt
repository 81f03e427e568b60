/*
 * Passes the full text to the callback after every edit. The before and on hooks do nothing, and a
 * null Editable gives no callback.
 */
package app.menu

import android.text.Editable
import android.text.TextWatcher

class TextChangeListener(private val onTextChanged: (value: String?) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        editable?.run {
            onTextChanged(editable.toString())
        }
    }
}
