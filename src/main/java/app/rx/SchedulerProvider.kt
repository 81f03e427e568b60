/*
 * Names the main, computation and io schedulers that Rx code asks for, implemented by
 * DefaultSchedulerProvider.
 */
package app.rx

import io.reactivex.Scheduler

interface SchedulerProvider {

    fun mainScheduler(): Scheduler

    fun computationScheduler(): Scheduler

    fun ioScheduler(): Scheduler

}
