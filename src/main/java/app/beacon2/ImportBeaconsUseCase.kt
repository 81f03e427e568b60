/*
 * Imports beacons from a comma-separated text file chosen by URI into the repository, then reports
 * the parsed count alongside the repository's refreshed beacon list. buildUseCaseObservable takes
 * the current beacon filter, opens the URI's stream, and parses the lines with parseBeacons. It
 * then waits for repository.importBeacons to complete and finally fetches all beacons. The filter
 * decides which header set the first line must contain and how each later row becomes a
 * FixedBeacon. A parse exception thrown inside the flatMap surfaces as the Single's error.
 */
package app.beacon2

import android.content.Context
import android.net.Uri
import app.history.tasks.BeaconRepository
import app.rx.SchedulerProvider
import app.usecase.ObservableUseCase
import beacon.model.FixedBeacon
import com.norvivex.flex.BeaconSettings.BeaconFilter
import io.reactivex.Observable
import io.reactivex.Single
import java.io.BufferedReader
import java.util.HashMap

class ImportBeaconsUseCase(
    private val appContext: Context,
    private val repository: BeaconRepository,
    private val formatSource: Observable<BeaconFilter>,
    schedulerProvider: SchedulerProvider
) : ObservableUseCase<ImportBeaconsUseCase.ImportParams, ImportBeaconsResult>(
    schedulerProvider
) {

    data class ImportParams(
        val uri: Uri,
        val levelId: Int
    ) {
        override fun toString(): String = "Params(uri=$uri, levelId=$levelId)"
    }

    companion object {
        /**
         * Every imported beacon is given this position together with the NOT_DEPLOYED status.
         */
        private val defaultLatLng = FixedBeacon.GpsPosition(0.0, 0.0)

        /**
         * Column names the header line must contain when the filter is UNIQUE_ID; extra columns
         * are allowed and their order does not matter.
         */
        private val uniqueIdHeaders = lazy { listOf("uniqueId", "proximity", "major", "minor") }
        /**
         * Column names required for the MAC filter, checked the same way as the unique-id set.
         */
        private val macHeaders = lazy { listOf("mac", "name", "note") }
    }

    override fun buildUseCaseObservable(params: ImportParams):
            Single<ImportBeaconsResult> {
        // firstOrError takes only the filter current at subscription; if the source completes
        // without emitting, the Single fails with NoSuchElementException.
        return formatSource.firstOrError()
            .flatMap { beaconFilter ->
                appContext.contentResolver.openInputStream(params.uri)!!
                    .bufferedReader()
                    .use { reader ->
                        val beaconsToImport = parseBeacons(reader, params.levelId, beaconFilter)
                        // ignoreElement drops the import's own result and toSingleDefault passes
                        // the parsed list on, so the reported count is the number of parsed rows.
                        repository.importBeacons(beaconsToImport).ignoreElement()
                            .toSingleDefault(beaconsToImport)
                    }
            }.flatMap { beacons ->
                repository.getAllBeacons(true)
                    .map { fixedBeacons -> ImportBeaconsResult(beacons.size, fixedBeacons) }
            }
    }

    /**
     * Treats the first line as headers mapping each name to its column index, then turns every
     * later line into a FixedBeacon per the filter; throws IllegalArgumentException on missing
     * required headers or blank required fields, returns an empty list for an empty file, and
     * ignores data rows under any other filter.
     */
    fun parseBeacons(
        reader: BufferedReader,
        levelId: Int,
        filter: BeaconFilter
    ): List<FixedBeacon> {
        var isHeadersProcessed = false
        val headersMap = HashMap<String, Int>()
        val beacons = ArrayList<FixedBeacon>()
        // Splits on commas that are not inside double-quoted fields
        val pattern = ",(?=([^\"]*\"[^\"]*\")*[^\"]*$)".toPattern()

        // Fields keep any surrounding quotes and are not trimmed, so header names must match
        // exactly, e.g. " mac" with a leading space does not count as mac.
        reader.forEachLine { line ->
            val content = line.split(pattern)
            if (!isHeadersProcessed) {
                isHeadersProcessed = true
                // If a header name repeats, the later column's index wins.
                content.forEachIndexed { index, header ->
                    headersMap[header] = index
                }
                // Only MAC and UNIQUE_ID demand a specific header set.
                if (headersMap.isEmpty() ||
                    (filter == BeaconFilter.MAC && !headersMap.keys.containsAll(macHeaders.value)) ||
                    (filter == BeaconFilter.UNIQUE_ID && !headersMap.keys.containsAll(
                        uniqueIdHeaders.value
                    ))
                ) {
                    throw IllegalArgumentException("Invalid file format, no headers")
                }
            } else {
                if (filter == BeaconFilter.MAC) {
                    // A row shorter than a required column's index throws
                    // IndexOutOfBoundsException rather than IllegalArgumentException.
                    val id = content[headersMap["mac"]!!]
                    val name = content[headersMap["name"]!!]
                    val note = content[headersMap["note"]!!]
                    // Only mac and name must be non-blank; note may be empty.
                    if (id.isNotBlank() && name.isNotBlank()) {
                        beacons.add(
                            FixedBeacon(
                                id, levelId, defaultLatLng, name, note,
                                FixedBeacon.PlacedStatus.NOT_DEPLOYED
                            )
                        )
                    } else {
                        throw IllegalArgumentException("Invalid file format, empty fields")
                    }
                } else if (filter == BeaconFilter.UNIQUE_ID) {
                    val uniqueId = content[headersMap["uniqueId"]!!]
                    val uuid = content[headersMap["proximity"]!!]
                    val major = content[headersMap["major"]!!]
                    val minor = content[headersMap["minor"]!!]
                    // Example: proximity U, major 1, minor 2, uniqueId B7 gives id U-1-2, name B7
                    // and note 1-2.
                    if (uuid.isNotBlank() && major.isNotBlank() && minor.isNotBlank() && uniqueId.isNotBlank()) {
                        beacons.add(
                            FixedBeacon(
                                "$uuid-$major-$minor", levelId, defaultLatLng,
                                uniqueId, "$major-$minor", FixedBeacon.PlacedStatus.NOT_DEPLOYED
                            )
                        )
                    } else {
                        throw IllegalArgumentException("Invalid file format, empty fields")
                    }
                }
            }
        }
        // Rows come back in file order; repeated ids are not merged here.
        return beacons
    }
}
