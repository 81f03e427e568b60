package app.beacon2

import android.net.Uri
import app.history.tasks.BeaconRepository
import app.rx.SchedulerProvider
import beacon.model.FixedBeacon
import com.norvivex.flex.BeaconSettings.BeaconFilter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImportBeaconsUseCaseTest {

    private val uploaded = mutableListOf<FixedBeacon>()

    private val repository = object : BeaconRepository {
        override fun saveBeacon(beacon: FixedBeacon) = Completable.complete()
        override fun pollBestSignalBeacon(): Single<FixedBeacon> = Single.never()
        override fun deleteBeacon(id: String, levelId: Int) = Completable.complete()
        override fun importBeacons(beacons: List<FixedBeacon>): Single<List<FixedBeacon>> {
            uploaded += beacons
            return Single.just(beacons)
        }
        override fun getAllBeacons(forceRefresh: Boolean): Single<List<FixedBeacon>> =
            Single.just(if (forceRefresh) uploaded.toList() else emptyList())
    }

    private val schedulers = object : SchedulerProvider {
        override fun mainScheduler() = Schedulers.trampoline()
        override fun computationScheduler() = Schedulers.trampoline()
        override fun ioScheduler() = Schedulers.trampoline()
    }

    private fun useCase(filter: BeaconFilter) = ImportBeaconsUseCase(
        RuntimeEnvironment.getApplication(), repository, Observable.just(filter), schedulers
    )

    private fun csv(text: String): Uri =
        Uri.fromFile(File.createTempFile("beacons", ".csv").apply { writeText(text) })

    @Test
    fun importUploadsParsedUniqueIdRowsAndReadsTheFixedListBack() {
        val file = csv("uniqueId,proximity,major,minor\nb1,ABC,1,2\n")

        val result = useCase(BeaconFilter.UNIQUE_ID)
            .execute(ImportBeaconsUseCase.ImportParams(file, 7)).blockingGet()

        assertEquals(1, result.beaconsToImportCount)
        val beacon = result.uploadedBeacons.single()
        assertEquals("ABC-1-2", beacon.id)
        assertEquals(7, beacon.level)
        assertEquals("1-2", beacon.note)
    }

    @Test
    fun missingMacHeaderFailsWithoutUpload() {
        val file = csv("mac,name\naa:bb,one\n")

        useCase(BeaconFilter.MAC).execute(ImportBeaconsUseCase.ImportParams(file, 1))
            .test().assertError(IllegalArgumentException::class.java)
        assertEquals(0, uploaded.size)
    }
}
