package app.dispatch2

import android.content.Context
import app.feature3.ActionClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

/**
 * A menu action bound to the provider that offered it (host) and to the user or channel it acts
 * on (context). A click runs execute in the background with the entry's param.
 */
abstract class ActionEntry(
    val host: Any,
    val context: Any,
    val param: Int?
) : ActionClickListener, KoinComponent {

    /**
     * Extra arguments of one run; a click passes none.
     */
    class ActionArguments

    abstract suspend fun execute(param: Int?, args: ActionArguments?)

    override fun onClick(ctx: Context) {
        CoroutineScope(Dispatchers.Default).launch {
            execute(param, null)
        }
    }
}
