package app.map8

import app.location.CalterixMapConfig
import app.location.MapConfigSource
import app.rx.SchedulerProvider
import com.norvivex.flex.features.calterix_positioning.GetCalterixApiKeyUseCase
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CalterixMapConfigProviderTest {

    private val io = TestScheduler()
    private val schedulers = object : SchedulerProvider {
        override fun mainScheduler() = Schedulers.trampoline()
        override fun computationScheduler() = Schedulers.trampoline()
        override fun ioScheduler() = io
    }
    private val config = CalterixMapConfig(
        "key", "HQ", 1, "https://tiles.example/style.json",
        CalterixMapConfig.UNSET_CENTER, emptyList(), emptyList()
    )

    private fun source(failures: Int, error: Throwable) = object : MapConfigSource {
        var calls = 0
        override fun observeMapConfig(): Observable<CalterixMapConfig> =
            Observable.defer {
                if (calls++ < failures) Observable.error(error) else Observable.just(config)
            }

        override fun clear() {}
    }

    @Test
    fun missingApiKeyIsReportedAndTheLoadRetriedUntilItSucceeds() {
        val source = source(3, GetCalterixApiKeyUseCase.NoApiKeyException)
        val provider = CalterixMapConfigProvider(source, schedulers)
        val styleUrls = provider.styleUrlObservable.test()

        io.advanceTimeBy(10, TimeUnit.SECONDS)
        styleUrls.assertNoValues()
        io.advanceTimeBy(10, TimeUnit.SECONDS)
        styleUrls.assertValue("https://tiles.example/style.json")

        val status = provider.statusSubject.test()
        MapConfigErrorHandler(provider, source, schedulers).apply(GetCalterixApiKeyUseCase.NoApiKeyException)
        status.assertValue("no-api-key")
    }

    @Test
    fun otherErrorsAreNotRetried() {
        val source = source(1, IllegalStateException("offline"))
        val provider = CalterixMapConfigProvider(source, schedulers)
        val styleUrls = provider.styleUrlObservable.test()

        io.advanceTimeBy(1, TimeUnit.MINUTES)

        styleUrls.assertNoValues()
        assertEquals(1, source.calls)
    }
}
