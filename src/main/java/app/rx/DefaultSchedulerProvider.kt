/*
 * Supplies the real schedulers: RxAndroid's main thread, and RxJava's computation and io pools.
 */
package app.rx

import io.reactivex.Scheduler

class DefaultSchedulerProvider : SchedulerProvider {

    override fun mainScheduler(): Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()

    override fun computationScheduler(): Scheduler = io.reactivex.schedulers.Schedulers.computation()

    override fun ioScheduler(): Scheduler = io.reactivex.schedulers.Schedulers.io()

}
