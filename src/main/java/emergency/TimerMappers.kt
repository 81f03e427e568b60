package emergency

import io.reactivex.functions.Function

/**
 * Maps the current value of the emergency timer to whether it runs: -1 is the idle value.
 */
object TimerMappers {
    @JvmField val isActive: Function<Int, Boolean> = Function { it >= 0 }
}
