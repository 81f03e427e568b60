package app.usecase

import app.rx.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test

/** Use cases build their work on the io scheduler and deliver results on the main one. */
class SingleUseCaseTest {

    private class Schedulers(val io: Scheduler, val main: Scheduler) : SchedulerProvider {
        override fun mainScheduler() = main
        override fun computationScheduler() = io
        override fun ioScheduler() = io
    }

    @Test
    fun resultsArriveOnlyAfterIoAndMainRun() {
        val io = TestScheduler()
        val main = TestScheduler()
        val useCase = object : SingleUseCase<String, Int>(Schedulers(io, main)) {
            override fun buildUseCaseSingle(params: String) = Observable.just(params.length)
        }
        val observer = useCase.execute("abc").test()
        observer.assertNoValues()
        io.triggerActions()
        observer.assertNoValues()
        main.triggerActions()
        observer.assertValue(3)
        assertEquals(1, observer.valueCount())
    }
}
