package timerrx

import emergency.EmergencyManager
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * The countdown of the emergency timer. Kind 11 turns a start value into the remaining seconds,
 * one a second down to 0, and a negative start value into the idle value -1. Kind 18 stores each
 * remaining value as the timer's current value.
 */
class TimerFunctions(private val timer: EmergencyManager.EmergencyTimer, private val kind: Int) :
    Function<Long, Observable<Int>>, Consumer<Int> {

    override fun apply(start: Long): Observable<Int> {
        if (start < 0L) {
            return Observable.just(-1)
        }
        return Observable.intervalRange(0L, start + 1L, 0L, 1L, TimeUnit.SECONDS)
            .map { (start - it).toInt() }
    }

    override fun accept(value: Int) {
        timer.lastValue.onNext(value)
        timer.currentValue.onNext(value)
    }
}
