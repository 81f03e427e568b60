package app.menu

import io.reactivex.Flowable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Test
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class RxRetryTest {
    private val scheduler = TestScheduler()

    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun silentFlowableFailsAfterTenSeconds() {
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val subscriber = withTimeout(Flowable.never<Int>()).test()
        scheduler.advanceTimeBy(9, TimeUnit.SECONDS)
        subscriber.assertNoErrors()
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        subscriber.assertError(TimeoutException::class.java)
    }
}
