/*
 * Publishes floor plans as a use case stream. Each distinct connection status that reaches
 * Synchronised switches to the fixed-beacons flag. While that flag is on, the stream switches to
 * the CallbackAdapter stream that loads the plans; otherwise it emits an empty holder. Every
 * failure along the chain becomes the shared empty FloorPlansHolder, so the built stream never
 * ends in onError. readFileToString and the DTO mapping both turn file ids into paths through the
 * same store.
 */
package app.filecache

import app.connect.AppComponentHolder
import app.connection3.ConnectionInfo
import app.connection3.ConnectionManager
import app.callbacks3.CallbackAdapter
import app.errors.AssetFileProvider
import app.features3.FeatureManager
import app.filetransfer.FileTransferService
import app.floorplan.FloorPlanProvider
import app.floorplan.FloorPlansHolder
import app.indoor3.FileStore
import app.mapping.ResultMapper
import app.rx.SchedulerProvider
import app.usecase.SingleUseCase
import com.norvivex.flex.features.map.common.model.mapbox.dto.FloorPlansDto
import logging.debugLog
import logging.logVerbose
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.functions.Function
import android.net.Uri
import app.floorplan.FloorPlan
import app.floorplan.FloorPlanBuilding
import java.io.File
import wrapper.getOrElse
import javax.inject.Inject

class FloorPlanLoader @Inject constructor(
    private val connectionManager: ConnectionManager,
    private val featureManager: FeatureManager,
    private val transferManager: FileTransferService,
    private val gson: Gson,
    schedulerProvider: SchedulerProvider
) : SingleUseCase<SingleUseCase.NoParams, FloorPlansHolder>(schedulerProvider), FloorPlanProvider {

    val store: FileStore = AssetFileProvider(AppComponentHolder.getAppContext())

    private val emptyFloorPlans = FloorPlansHolder(emptyList())

    /**
     * distinctUntilChanged stops a repeated status from restarting the chain. When the state
     * leaves Synchronised nothing is emitted, so the last plans stay current. The inner
     * onErrorReturnItem keeps a failed load from ending the stream, while the outer pair logs any
     * other error, emits the empty holder and completes.
     */
    override fun buildUseCaseSingle(params: SingleUseCase.NoParams) =
        connectionManager.observeStatus()
            .distinctUntilChanged()
            .filter { ready -> ready.state == ConnectionInfo.ConnectionState.Synchronised }
            .switchMap {
                // Each new synchronised status drops the previous flag subscription. getOrElse
                // falls back to false, which counts as disabled.
                featureManager.isFixedBeaconsEnabled
            }
            .map { it.getOrElse { false } }
            .switchMap { enabled ->
                if (enabled) {
                    // The server's "fplns" is the file id of the floor plan JSON: CallbackAdapter 19 downloads it
                    // (or reads the stored copy), then each floor plan's image, into the store.
                    (CallbackAdapter(this, 19).apply(true) as Observable<FloorPlansHolder>)
                        .onErrorReturnItem(emptyFloorPlans)
                } else {
                    // Emitting here also cancels any load still running from an earlier true
                    // value, since switchMap drops the previous inner stream.
                    Observable.just(emptyFloorPlans)
                }
            }
            .doOnError { debugLog(FloorPlanErrorMessage(it)) }
            .onErrorReturnItem(emptyFloorPlans)

    /**
     * The resolved path goes through STRING_FILE_MAPPER and is then switched into the stream
     * CachedFileMapper builds from this loader and the original filePath.
     */
    fun readFileToString(filePath: String): Observable<String> {
        logVerbose { "readFileToStringObservable: $filePath" }

        // fromCallable defers resolvePath until subscription, so an exception there arrives as
        // onError instead of being thrown from this call.
        return Observable.fromCallable {
            store.resolvePath(filePath)
        }
            .map(ResultMapper.STRING_FILE_MAPPER)
            .switchMap(CachedFileMapper(this, filePath, 0) as Function<String, Observable<String>>)
    }

    override fun observeFloorPlans(): Observable<FloorPlansHolder> =
        execute(SingleUseCase.NoParams)

    /**
     * The buildings of the floor plan JSON, each floor plan pointing at its image file in the
     * store (named by its file id).
     */
    private fun FloorPlansDto.map(): List<FloorPlanBuilding> = buildings.map { building ->
        FloorPlanBuilding(
            buildingName = building.buildingName,
            buildingId = building.buildingId,
            floorPlans = building.floorPlans.map { floorPlan ->
                FloorPlan(
                    floor = floorPlan.floor,
                    name = floorPlan.name,
                    coordinates = floorPlan.coordinates,
                    fileUri = Uri.fromFile(File(store.resolvePath(floorPlan.fileId)))
                )
            }
        )
    }

    companion object {
        /**
         * The server parameter that gives the file id of the floor plan JSON.
         */
        const val PARAM_BEACONS_PLAN_URL = "fplns"
    }
}
