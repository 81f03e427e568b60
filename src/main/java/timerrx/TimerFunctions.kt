package timerrx

import emergency.EmergencyManager
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * The countdown of the emergency timer. Kind 11 turns a start value, the countdown's length in
 * milliseconds (EmergencyCheck gives the delay of startEmergencyDelay), into 0 at once (the timer
 * runs: isTimerActive, the dialog's wheel at its start) and 100 when the time is up, the result
 * the presenter waits for on the journal's ticks; a negative start value (stopTimer) gives the
 * idle value -1. Kind 18 stores each value as the timer's current value.
 */
class TimerFunctions(private val timer: EmergencyManager.EmergencyTimer, private val kind: Int) :
    Function<Long, Observable<Int>>, Consumer<Int> {

    override fun apply(start: Long): Observable<Int> {
        if (start < 0L) {
            return Observable.just(-1)
        }
        return Observable.timer(start, TimeUnit.MILLISECONDS).map { 100 }.startWith(0)
    }

    override fun accept(value: Int) {
        timer.currentValue.onNext(value)
    }
}
