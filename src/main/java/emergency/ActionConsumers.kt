package emergency

import io.reactivex.functions.Consumer

/**
 * Runs the delayed action of a hardware emergency press when its timer fires; kind 0 is the only
 * kind.
 */
class ActionConsumers(private val action: () -> Unit, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        action.invoke()
    }
}
