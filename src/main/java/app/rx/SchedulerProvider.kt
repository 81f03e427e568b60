package app.rx

import it.s_2

/**
 * Callers depend on this interface rather than on fixed schedulers, so the implementation can be
 * swapped.
 */
interface SchedulerProvider {

    fun mainScheduler(): s_2

    fun computationScheduler(): s_2

    fun ioScheduler(): s_2

}
