package messages

import android.content.Context
import android.widget.Toast
import io.reactivex.functions.Consumer

/**
 * Shows each string resource id it receives as a toast in the given context. owner is the object
 * whose stream it listens to and kind the call site's variant.
 */
class ContextCallback(private val owner: Any, private val context: Context, private val kind: Int) : Consumer<Int> {
    override fun accept(messageRes: Int) {
        Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show()
    }
}
