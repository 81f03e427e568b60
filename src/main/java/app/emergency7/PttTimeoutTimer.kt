package app.emergency7

import app.rx.SchedulerProvider
import logging.log

class PttTimeoutTimer(
    val schedulerProvider: SchedulerProvider,
    @JvmField val startValueProvider: (() -> Any)?,
    val isPttTimeoutEnabled: (() -> Boolean)?
) {
    @JvmField val timerSubject = io.reactivex.subjects.PublishSubject.create<Long>()
    val resultSubject = io.reactivex.subjects.BehaviorSubject.createDefault<Long>(-1L)
    /**
     * The remaining seconds of a running PTT timeout, as the countdown emits them: the same subject
     * as the results, so a countdown run out (0) is the timeout completed.
     */
    val pttTimeoutTimer = resultSubject
    val stateSubject = io.reactivex.subjects.BehaviorSubject.createDefault(TimerState.FINISH)

    var timerStartValue: Long = -1L

    @JvmField @Volatile
    var restartRequested = false

    /**
     * Set when the last remaining value of the PTT timeout seen was 0.
     */
    @JvmField @Volatile
    var expired = false

    fun stopTimer(complete: Boolean) {
        log(LogStopPttTimeoutTimer)
        val reset = -1L
        // timerSubject always receives -1, whatever result is reported.
        timerSubject.onNext(reset)
        // 0 = completed, -1 = stopped, -2 = no timer was pending
        if (restartRequested) {
            if (complete) {
                resultSubject.onNext(0L)
            } else {
                resultSubject.onNext(reset)
            }
        } else {
            resultSubject.onNext(-2L)
        }
        // Cleared after reporting, so a second stopTimer in a row reports -2.
        restartRequested = false
    }

    enum class TimerState {
        START, RESTART, FINISH
    }

    enum class TimeoutResult {
        CANCELED,
        DEFAULT,
        COMPLETE
    }

}
