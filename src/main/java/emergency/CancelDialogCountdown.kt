package emergency

import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * The silent countdown before an SOS: nothing while an emergency is already started, otherwise the
 * remaining seconds from countdown down to 0, one a second.
 */
class CancelDialogCountdown(private val manager: EmergencyManager, private val countdown: Int) :
    Function<Boolean, Observable<Long>> {

    override fun apply(started: Boolean): Observable<Long> {
        if (started) {
            return Observable.empty()
        }
        val seconds = countdown.toLong()
        return Observable.intervalRange(0L, seconds + 1L, 0L, 1L, TimeUnit.SECONDS,
            manager.schedulerProvider.computationScheduler())
            .map { seconds - it }
    }
}
