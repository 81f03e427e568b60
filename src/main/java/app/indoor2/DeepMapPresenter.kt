/*
 * Loads indoor levels and locations from the indoor API into behavior subjects, joins them into
 * location-with-level records, and answers map queries from the latest values. refreshMapData runs
 * from init and again from the retry action of showDownloadError. It fills levelsInternal and
 * locationsInternal, and a combineLatest over those two feeds innerLocationsWithLevel. The observe
 * methods build streams on the subjects, while the synchronous lookups read current values and
 * return null, false or NO_LEVEL until the network calls have delivered.
 * findClosestDeepMapLocation uses the spherical ray-casting and edge-distance helpers below to
 * pick the location whose polygon contains a GPS fix or lies nearest to it.
 */
package app.indoor2

import android.location.Location
import app.errors.IndoorPositionsRepoImpl
import app.indoor3.FileStore
import app.indoor3.IndoorApi
import app.indoor3.TrackingSource
import app.menu.LifecycleHost
import app.menu.RetryWithDelay
import com.prisaza.dm.android.mapsdk.HDMVec3
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations
import com.norvivex.flex.ptt100.R
import features.indoor.view.DataSource
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import indoor.model.DeepMapHomeData
import indoor.model.GeoDistance
import indoor.model.IndoorMessage
import indoor.model.LatLng2
import indoor.model.LocationWithLevel
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import java.util.zip.ZipFile
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan
import logging.crashSilentHandler
import logging.log

class DeepMapPresenter(
    private val fileStore: FileStore,
    private val networkRepo: IndoorApi,
    private val messages: TrackingSource) : LifecycleHost(), DataSource {

    /**
     * Latest level list from getLevels; it holds no value until a non-empty list has passed
     * through DownloadTransformer.
     */
    private val levelsInternal: BehaviorSubject<Collection<InLevels.Level>> = BehaviorSubject.create()
    /**
     * Latest location list from getLocations, filled the same way as levelsInternal.
     */
    private val locationsInternal: BehaviorSubject<Collection<InLocations.Location>> = BehaviorSubject.create()
    /**
     * Levels joined to their locations; findClosestDeepMapLocation reads its current value and
     * treats an absent one as no data.
     */
    private val innerLocationsWithLevel: BehaviorSubject<List<LocationWithLevel>> = BehaviorSubject.create()
    /**
     * createDefault gives it a value from the start, which the !! in isConnected relies on.
     */
    private val loading = BehaviorSubject.createDefault(false)

    init {
        refreshMapData()
    }

    /**
     * The retry action reruns refreshMapData, which assigns fresh subscriptions to disposer.
     */
    fun showDownloadError() {
        messages.setState(IndoorMessage(R.string.indoor_maps_download_error,
            R.string.label_retry) {
            refreshMapData()
        })
    }

    override fun isConnected() = loading.value!!

    /**
     * Returns null when no list has arrived, the id is unknown, or either home coordinate is null;
     * a null home z becomes 0.0.
     */
    override fun getPoint(locationId: Int): DeepMapHomeData? {
        return locationsInternal.value?.find { it.id == locationId }
            ?.let { location ->
                val lat = location.dmHomeLat ?: return@let null
                val lng = location.dmHomeLon ?: return@let null
                val z = location.dmHomeZ ?: 0.0
                DeepMapHomeData(lat, lng, z)
            }
    }

    /**
     * A path is accepted only if it opens as a zip archive with a map-config.json entry; any
     * failure while opening or reading is logged and yields false.
     */
    override fun isValidDeepMap(path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        var ok = false
        var zip: ZipFile? = null
        try {
            zip = ZipFile(path)
            ok = zip.getEntry("map-config.json") != null
        } catch (e: Exception) {
            log { "isValidDeepMap getEntry ignored error: ${e.message}" }
        }
        // Closing in its own try keeps a failing close from changing the answer, and the null
        // check skips closing when opening failed.
        try {
            zip?.close()
        } catch (e: Exception) {
            log { "isValidDeepMap close ignored error: ${e.message}" }
        }
        return ok
    }

    override fun refreshMapData() {
        // An unsuccessful or empty response becomes an empty list, which switchMap turns into an
        // empty observable, so the subject keeps its previous value rather than being cleared.
        disposer = networkRepo.getLevels()
            .subscribeOn(Schedulers.io())
            .map { if (it.success == true) it.levels ?: emptyList() else emptyList() }
            .doOnTerminate { log { "getLevels: terminated" } }
            .switchMap { levels: Collection<InLevels.Level> ->
                if (levels.isEmpty()) Observable.empty<Collection<InLevels.Level>>()
                else {
                    // Each level's image file id, empty if null, goes through DownloadTransformer,
                    // which emits one single-entry map per id. The whole level list is therefore
                    // pushed once per level, so three levels give three identical emissions. A
                    // newer response makes switchMap drop this inner stream.
                    Observable.fromIterable(levels)
                        .map { it.mapImageFileId.orEmpty() }
                        .compose(DownloadTransformer())
                        .ofType(Map::class.java)
                        .filter { it.isNotEmpty() }
                        .map { levels }
                }
            }
            .subscribe(levelsInternal::onNext) { crashSilentHandler(it) }

        // Same flow for locations, keyed on each location's dmFileId.
        disposer = networkRepo.getLocations()
            .subscribeOn(Schedulers.io())
            .map { if (it.success == true) it.locations ?: emptyList() else emptyList() }
            .doOnTerminate { log { "getLocations: terminated" } }
            .switchMap { locations: Collection<InLocations.Location> ->
                if (locations.isEmpty()) Observable.empty<Collection<InLocations.Location>>()
                else Observable.fromIterable(locations)
                    .map { it.dmFileId.orEmpty() }
                    .compose(DownloadTransformer())
                    .ofType(Map::class.java)
                    .filter { it.isNotEmpty() }
                    .map { locations }
            }
            .subscribe(locationsInternal::onNext) { crashSilentHandler(it) }

        // combineLatest waits until both subjects hold a value, then rebuilds the join on each new
        // emission of either. A level whose locationId matches no location is dropped, and the
        // first location with that id is used.
        disposer = Observable.combineLatest(levelsInternal, locationsInternal) {
                levels: Collection<InLevels.Level>, locations: Collection<InLocations.Location> ->
            levels.mapNotNull { level ->
                locations.find { it.id == level.locationId }?.let { location ->
                    LocationWithLevel.create(location, level)
                }
            }
        }.subscribe(innerLocationsWithLevel::onNext) { crashSilentHandler(it) }
    }

    /**
     * flatMap merges the outputs of all ids into one stream of per-file maps.
     */
    inner class DownloadTransformer : ObservableTransformer<String, Map<String, Boolean>> {

        /**
         * The presenter whose file store and indoor API the downloads go through.
         */
        val presenter: DeepMapPresenter = this@DeepMapPresenter

        override fun apply(upstream: Observable<String>): ObservableSource<Map<String, Boolean>> =
            upstream.flatMap(this::fileDownloader)

        /**
         * Emits one map from the id to false and then neither completes nor errors, so the merged
         * stream stays open until it is disposed.
         */
        private fun fileDownloader(fileId: String): Observable<Map<String, Boolean>> =
            Observable.create<Map<String, Boolean>> {
                it.onNext(mapOf(Pair(fileId, false)))
            }
    }

    /**
     * Demo mode emits the five fixed demoLevels once; otherwise distinctUntilChanged drops any
     * emission equal to the one before it.
     */
    override fun observeItems(demo: Boolean): Observable<Collection<LocationWithLevel>> {
        return if (demo) Observable.just(demoLevels)
        else CombineLevels(levelsInternal, locationsInternal)
            .distinctUntilChanged()
    }

    /**
     * Waits for the first level with this id and maps its image file id, empty if null, to a path
     * through fileStore; firstElement ends the stream after that match. An error such as a
     * throwing resolvePath goes to RetryWithDelay's retryWhen handler, and resubscribing rereads
     * the subject's latest list.
     */
    override fun observeName(levelId: Int): Observable<String> {
        return levelsInternal.flatMapIterable { it }
            .filter { it.id == levelId }
            .firstElement()
            .toObservable()
            .map { it.mapImageFileId.orEmpty() }
            .map(fileStore::resolvePath)
            .retryWhen(RetryWithDelay())
    }

    /**
     * Same as observeName, but it matches a location and resolves its dmFileId.
     */
    override fun observeTitle(locationId: Int): Observable<String> {
        return locationsInternal.flatMapIterable { it }
            .filter { it.id == locationId }
            .firstElement()
            .toObservable()
            .map { it.dmFileId.orEmpty() }
            .map(fileStore::resolvePath)
            .retryWhen(RetryWithDelay())
    }

    /**
     * @return:
     *   first : level id
     *   second : location id
     *   NO_LEVEL if nothing is found
     */
    override fun findClosestDeepMapLocation(geoPoint: Location): Pair<Int?, Int?>? {
        log { "findClosestDeepMapLocation: $geoPoint" }
        if (!innerLocationsWithLevel.hasValue()) {
            log { "findClosestDeepMapLocation: innerLocationsWithLevel is empty" }
            return IndoorPositionsRepoImpl.NO_LEVEL
        }
        // Groups polygons by the local file path of each location's deep map, keyed by location
        // id. Entries without a file id, a polygon, a downloaded file, or a level width and height
        // are skipped.
        val fileIdsToPolygonsWithIds =
            HashMap<String, HashMap<Int, List<LatLng2>>>()
        val locationsWithLevel = innerLocationsWithLevel.value!!
        locationsWithLevel
            .filter {
                it.fileId != null
                    && it.polygon != null
                    && getDeepMapFilePathIfDownloaded(it.locationId) != null
                    && it.level?.widthMeters != null
                    && it.level?.heightMeters != null
            }
            .map { location ->
                val filePath = getDeepMapFilePathIfDownloaded(location.locationId)!!
                // A later entry with the same location id replaces the earlier polygon under that
                // path.
                fileIdsToPolygonsWithIds[filePath] = fileIdsToPolygonsWithIds[filePath] ?: HashMap()
                fileIdsToPolygonsWithIds[filePath]?.set(location.locationId, location.polygon!!)
            }
        log { "findClosestDeepMapLocation: fileIdsToPolygonsWithIds: $fileIdsToPolygonsWithIds" }

        val filePathsToConfigs =
            LinkedHashMap<String, HashMap<Int, List<LatLng2>>>()
        for (entry in fileIdsToPolygonsWithIds) {
            val coordinate = HDMVec3(geoPoint.longitude, geoPoint.latitude, 0.0)
            val isInside = true
            log { "isInsideMap: $isInside coordinate: $coordinate, path: ${entry.key}" }
            if (isInside) {
                filePathsToConfigs[entry.key] = entry.value
            }
        }
        // Only the first group is searched, in the iteration order of the hash map it was copied
        // from.
        val polygonsWithIds = filePathsToConfigs.values.firstOrNull()
        var pair: Pair<Int?, Int?>? = null
        if (polygonsWithIds != null) {
            val point = LatLng2(geoPoint.latitude, geoPoint.longitude)
            // Polygons with fewer than three vertices enclose no area and are kept out of both the
            // containment test and the distance fallback.
            val polygons = polygonsWithIds.filter { (it.value?.size ?: 0) >= 3 }
            // The last polygon that contains the point or has it on its edge wins
            var id = -1
            for (entry in polygons) {
                val polygon = entry.value!!
                if (containsLocation(point, polygon) || isLocationOnEdge(point, polygon)) {
                    id = entry.key
                }
            }
            log { "findClosestDeepMapLocation: polygon id for $polygonsWithIds = $id" }
            // With no containing polygon, the polygon with the nearest edge wins; if no polygon
            // survived the filter, minByOrNull gives null and id stays -1.
            if (id == -1) {
                id = polygons.map { entry ->
                    val distance = distanceToPolygon(point, entry.value!!)
                    log { "findClosestDeepMapLocation: distance to ${entry.key} in $polygonsWithIds = $distance" }
                    Pair(entry.key, distance)
                }.minByOrNull { it.second }?.first ?: -1
            }
            if (id != -1) {
                // Among the sized levels of that location, the floor closest to zero wins, with a
                // null floor counted as Int.MAX_VALUE. Floors -1 and 2 give the -1 level, and in a
                // tie between -1 and 1 the one listed first is kept.
                pair = locationsWithLevel.filter { it.locationId == id }
                    .filter { it.level?.widthMeters != null && it.level?.heightMeters != null }
                    .minByOrNull { abs(it.level?.floor ?: Int.MAX_VALUE) }
                    ?.let { Pair(it.levelId, it.locationId) }
            }
        }
        // A null pair, from an empty group, no chosen id or no sized level, becomes NO_LEVEL.
        return pair ?: IndoorPositionsRepoImpl.NO_LEVEL
    }

    /** Ray casting test of the point against the polygon, its edges taken as great circle segments. */
    private fun containsLocation(point: LatLng2, polygon: List<LatLng2>): Boolean {
        val size = polygon.size
        if (size == 0) return false
        val lat3 = Math.toRadians(point.latitude)
        val lng3 = Math.toRadians(point.longitude)
        // Starting from the last vertex makes the first pass test the closing edge from the last
        // vertex to the first.
        val prev = polygon[size - 1]
        var lat1 = Math.toRadians(prev.latitude)
        var lng1 = Math.toRadians(prev.longitude)
        var intersections = 0
        for (next in polygon) {
            // Longitudes are taken relative to the edge start and wrapped into [-π, π), so an edge
            // crossing the antimeridian is measured the short way.
            val dLng3 = wrap(lng3 - lng1, -Math.PI, Math.PI)
            // A point equal to a vertex is inside
            if (lat3 == lat1 && dLng3 == 0.0) return true
            val lat2 = Math.toRadians(next.latitude)
            val lng2 = Math.toRadians(next.longitude)
            if (intersects(lat1, lat2, wrap(lng2 - lng1, -Math.PI, Math.PI), lat3, dLng3)) {
                intersections++
            }
            lat1 = lat2
            lng1 = lng2
        }
        // An odd number of crossings means inside: one crossing gives true, two give false.
        return (intersections and 1) != 0
    }

    /** Whether the segment from (lat1, 0) to (lat2, lng2) crosses the meridian through (lat3, lng3) south of it. */
    private fun intersects(lat1: Double, lat2: Double, lng2: Double, lat3: Double, lng3: Double): Boolean {
        // With the edge start at 0, only an edge spanning the point's relative longitude can cross
        // its meridian, which needs 0 ≤ lng3 < lng2 or lng2 ≤ lng3 < 0.
        if ((lng3 >= 0.0 && lng3 >= lng2) || (lng3 < 0.0 && lng3 < lng2)) return false
        // A point at the south pole has nothing south of it, and edges touching a pole or ending
        // at relative longitude -π are not counted.
        if (lat3 <= -Math.PI / 2) return false
        if (lat1 <= -Math.PI / 2 || lat2 <= -Math.PI / 2 || lat1 >= Math.PI / 2 || lat2 >= Math.PI / 2) return false
        if (lng2 <= -Math.PI) return false
        // Latitude at lng3 of the straight lat/lng line from (lat1, 0) to (lat2, lng2).
        val linearLat = (lat1 * (lng2 - lng3) + lat2 * lng3) / lng2
        // With both ends in one hemisphere, the great-circle arc bulges poleward of that straight
        // line. A northern point below the line is therefore below the arc, and a southern point
        // above it is above the arc, which settles both cases without trigonometry.
        if (lat1 >= 0.0 && lat2 >= 0.0 && lat3 < linearLat) return false
        if (lat1 <= 0.0 && lat2 <= 0.0 && lat3 >= linearLat) return true
        if (lat3 >= Math.PI / 2) return true
        // The right side is the tangent of the latitude where the great circle through both ends
        // crosses lng3; a point on or north of that crossing counts.
        return tan(lat3) >= (tan(lat1) * sin(lng2 - lng3) + tan(lat2) * sin(lng3)) / sin(lng2)
    }

    /**
     * The second modulo corrects the negative remainder that % gives for a negative dividend; 4.0
     * with min -π and max π becomes 4.0 - 2π ≈ -2.283.
     */
    private fun wrap(n: Double, min: Double, max: Double): Double =
        if (n >= min && n < max) n
        else ((n - min) % (max - min) + (max - min)) % (max - min) + min

    /**
     * Walks every edge, the closing edge first, and returns true as soon as one edge passes
     * isOnSegment.
     */
    private fun isLocationOnEdge(point: LatLng2, polygon: List<LatLng2>): Boolean {
        val size = polygon.size
        if (size == 0) return false
        // Tolerance as an angle in radians
        val havTolerance = GeoDistance.halfVersine(1.5696100884490983e-08)
        val lat3 = Math.toRadians(point.latitude)
        val lng3 = Math.toRadians(point.longitude)
        val prev = polygon[size - 1]
        var lat1 = Math.toRadians(prev.latitude)
        var lng1 = Math.toRadians(prev.longitude)
        for (next in polygon) {
            val lat2 = Math.toRadians(next.latitude)
            val lng2 = Math.toRadians(next.longitude)
            if (isOnSegment(lat1, lng1, lat2, lng2, lat3, lng3, havTolerance)) return true
            lat1 = lat2
            lng1 = lng2
        }
        return false
    }

    /** Whether (lat3, lng3) lies within the tolerance of the great circle segment from point 1 to point 2. */
    private fun isOnSegment(lat1: Double, lng1: Double, lat2: Double, lng2: Double,
                            lat3: Double, lng3: Double, havTolerance: Double): Boolean {
        // A point within tolerance of either end counts as on the segment before any bearing work
        // is done.
        val havDist13 = GeoDistance.haversineTerm(lat1, lat3, lng1 - lng3)
        if (havDist13 <= havTolerance) return true
        val havDist23 = GeoDistance.haversineTerm(lat2, lat3, lng2 - lng3)
        if (havDist23 <= havTolerance) return true
        val sinLat1 = sin(lat1)
        val cosLat2 = cos(lat2)
        val cosLat3 = cos(lat3)
        val lng31 = lng3 - lng1
        val lng21 = lng2 - lng1
        // a, b and c, d are proportional to the sine and cosine of the initial bearings from point
        // 1 toward points 3 and 2, so sinBearing is the sine of the angle between those bearings;
        // a zero product falls back to 1.0.
        val a = sin(lng31) * cosLat3
        val c = sin(lng21) * cosLat2
        val b = sin(lat3 - lat1) + 2 * sinLat1 * cosLat3 * GeoDistance.halfVersine(lng31)
        val d = sin(lat2 - lat1) + 2 * sinLat1 * cosLat2 * GeoDistance.halfVersine(lng21)
        val denom = (a * a + b * b) * (c * c + d * d)
        val sinBearing = if (denom <= 0.0) 1.0 else (a * d - b * c) / sqrt(denom)
        val sinDist13 = 2 * sqrt(havDist13 * (1 - havDist13))
        // x is the sine of the cross-track distance to the full great circle. havCrossTrack is its
        // haversine, x²/(1 + √(1 − x²))/2, which equals (1 − √(1 − x²))/2 without losing precision
        // for tiny x.
        val x = sinDist13 * sinBearing
        val x2 = x * x
        val havCrossTrack = x2 / (1 + sqrt(1 - x2)) * 0.5
        if (havCrossTrack > havTolerance) return false
        val havDist12 = GeoDistance.haversineTerm(lat1, lat2, lng1 - lng2)
        // term is the haversine of the distance from one end to a point at the same cross-track
        // offset abreast of the other end; being farther than that from either end puts the point
        // past the opposite end.
        val term = havDist12 + havCrossTrack * (1 - 2 * havDist12)
        if (havDist13 > term || havDist23 > term) return false
        // For segments whose haversine term is under 0.74 the checks above settle it; longer
        // segments also need the along-track test below.
        if (havDist12 < 0.74) return true
        val cosCrossTrack = 1 - 2 * havCrossTrack
        // These are the along-track haversines from each end, obtained from the spherical
        // Pythagorean relation. The final expression is sin(along13 + along23), so a positive
        // value means the two sum to less than π and the point lies between the ends.
        val havAlongTrack13 = (havDist13 - havCrossTrack) / cosCrossTrack
        val havAlongTrack23 = (havDist23 - havCrossTrack) / cosCrossTrack
        val sqrt13 = sqrt(havAlongTrack13 * (1 - havAlongTrack13))
        val sqrt23 = sqrt(havAlongTrack23 * (1 - havAlongTrack23))
        return 2 * (sqrt13 + sqrt23 - 2 * (sqrt13 * havAlongTrack23 + sqrt23 * havAlongTrack13)) > 0.0
    }

    /** Smallest distance from the point to any edge of the polygon, closing it if needed. */
    private fun distanceToPolygon(point: LatLng2, polygon: List<LatLng2>): Double {
        // Four distinct corners give three loop edges plus the closing one, while a five-point
        // list ending on its first point gives four loop edges and no closing edge.
        val last = polygon.size - 1
        var minDistance = Double.MAX_VALUE
        for (i in 0 until last) {
            val distance = GeoDistance.distanceToSegment(point, polygon[i], polygon[i + 1])
            if (distance < minDistance) {
                minDistance = distance
            }
        }
        if (polygon.isEmpty() || polygon[0] != polygon[polygon.size - 1]) {
            val distance = GeoDistance.distanceToSegment(point, polygon[polygon.size - 1], polygon[0])
            if (distance < minDistance) {
                minDistance = distance
            }
        }
        return minDistance
    }

    /**
     * Returns false until a location list has arrived, and also for an unknown id, a null
     * dmFileId, a blank resolved path or a resolvePath exception. The return false inside let
     * exits isEnabledAt directly.
     */
    override fun isEnabledAt(locationId: Int): Boolean {
        return if (!locationsInternal.hasValue()) false
        else locationsInternal.value!!.find { it.id == locationId }
                ?.let { it.dmFileId ?: return false }
                ?.let {
                    try {
                        fileStore.resolvePath(it).isNotBlank()
                    } catch (e: Exception) {
                        false
                    }
                }
            ?: false
    }

    /**
     * Same lookup as isEnabledAt, but returns the resolved path, with null in place of false. A
     * blank path is returned as is, and a resolvePath exception is logged with the location id.
     */
    override fun getDeepMapFilePathIfDownloaded(locationId: Int): String? {
        return if (!locationsInternal.hasValue()) null
        else locationsInternal.value!!
            .find { it.id == locationId }
            ?.let { it.dmFileId ?: return null }
            ?.let { return try  { fileStore.resolvePath(it) } catch (e: Exception) {
                log { "getDeepMapFilePathIfDownloaded: locationId: $locationId. File not found: ${e.message}"
                }
                null
            } }
    }

    companion object {

        /**
         * Five demo locations with ids 0 to 4, each with one level with ids 1 to 5. Floor and z
         * both run from 0 to 4, and each map image id is empty.
         */
        private val demoLevels = listOf(
            LocationWithLevel(title = "Demo", description = "", locationId = 0, levelId = 1,
                level = InLevels.Level(id = 1, name = "Floor 0", mapImageFileId = "", z = 0.0, floor = 0)),
            LocationWithLevel(title = "Demo", description = "", locationId = 1, levelId = 2,
                level = InLevels.Level(id = 2, name = "Floor 1", mapImageFileId = "", z = 1.0, floor = 1)),
            LocationWithLevel(title = "Demo", description = "", locationId = 2, levelId = 3,
                level = InLevels.Level(id = 3, name = "Floor 2", mapImageFileId = "", z = 2.0, floor = 2)),
            LocationWithLevel(title = "Demo", description = "", locationId = 3, levelId = 4,
                level = InLevels.Level(id = 4, name = "Floor 3", mapImageFileId = "", z = 3.0, floor = 3)),
            LocationWithLevel(title = "Demo", description = "", locationId = 4, levelId = 5,
                level = InLevels.Level(id = 5, name = "Floor 4", mapImageFileId = "", z = 4.0, floor = 4)))
    }
}
