package lambdas

import android.util.Log
import io.reactivex.functions.Action

/**
 * Shared stream actions that capture nothing.
 */
object SwitchedAction {
    /** Logs that a stream was disposed. */
    @JvmField
    val ON_DISPOSE = Action { Log.d("SwitchedAction", "disposed") }
}
