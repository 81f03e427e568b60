package app.rx.timeout

import io.reactivex.Scheduler

/**
 * How long (in seconds) a stream may stay silent and on which scheduler the timer runs.
 */
class TimeoutConfig(val timeoutSeconds: Long, val scheduler: Scheduler)
