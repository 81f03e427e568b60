/*
 * Implements IndoorApi by sending every indoor request on the current call from
 * gatewayHelper.observeCurrentCall(). Each method switchMaps onto that stream, so when a new call
 * is emitted, the request on the previous call is disposed and sent again on the new one. Levels
 * and locations use the level fixed at construction. openMapFile and the constructor's config read
 * retry through RetryWithDelay. locate passes measurements through TrainingPointsTransformer
 * before posting them, and trainPoints uploads points in sequential batches while a counter shared
 * with TrainingPointsMapper tracks progress.
 */
package app.errors

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLevels
import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocations
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionRequest
import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.connectiongateway.retrofit.indoor.dto.TrainedPoints
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import com.norvivex.flex.features.indoor.data.model.CollectedTrainingPoint
import app.menu.LifecycleHost
import app.menu.RetryWithDelay
import app.emergency4.EmergencyController
import app.callbacks3.CallbackAdapter
import app.gateway2.AppComponent
import app.indoor3.IndoorApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref
import download.EventBus
import indoor.model.IndoorResult
import java.io.InputStream
import java.util.concurrent.atomic.AtomicLong
import retrofit2.Response
import logcallbacks.LoggingCallbacks

class IndoorGateway(
    internal val gatewayHelper: EmergencyController,
    val incomingEmergencyEvents: Observable<EmergencyEventData>,
    val incomingEvents: Observable<IndoorPositionResponse.Content>,
    private val level: Int
) : LifecycleHost(), IndoorApi {

    var isActive: Boolean = false

    companion object {
        // Training points sent per request.
        private const val TRAIN_POINT_BATCH_SIZE = 50
    }

    init {
        // Starts at 3000 ms and is overwritten with trainingTimeOutMillis from each config the
        // current call emits.
        val trainingTimeout = AtomicLong(3000L)
        // Config errors are retried through RetryWithDelay before they reach the logging handler.
        // Only the second component of each config value is read.
        disposer = gatewayHelper.observeCurrentCall()
                .switchMap { call -> call.config }
                .retryWhen(RetryWithDelay())
                .map { (_, trainTimesOut) -> trainTimesOut.trainingTimeOutMillis }
                .subscribe(
                    { trainingTimeout.set(it) },
                    { EventBus.log { it.message } }
                )
    }

    override fun getLevels(): Observable<InLevels> {
        return gatewayHelper.observeCurrentCall()
            .switchMap { call -> call.indoorLevelsRequests.getLevels(level) }
    }

    override fun getLocations(): Observable<InLocations> {
        return gatewayHelper.observeCurrentCall()
            .switchMap { call -> call.indoorLevelsRequests.getLocations(level) }
    }

    override fun openMapFile(fileName: String): Single<InputStream> {
        // Failed opens are retried. firstOrError turns the stream into a Single of the first
        // body's byte stream, and it fails with NoSuchElementException if the stream completes
        // empty.
        return gatewayHelper.observeCurrentCall()
            .switchMap { call -> call.indoorLevelsRequests.openMapFile(fileName) }
            .retryWhen(RetryWithDelay())
            .map { body -> body.byteStream() }
            .firstOrError()
    }

    override fun updatePosition(content: IndoorPositionResponse.Content?, version: Int?) {
        // The position is sent even when content is null. Only the success log needs a non-null
        // content.
        disposer = gatewayHelper.observeCurrentCall()
                .switchMap { call -> call.indoorLevelsRequests.sendPosition(content, version) }
                .subscribe(
                    { response -> content?.let { EventBus.debug(ShareGpsPositionLog(response, it)) } },
                    { EventBus.log { it.message } }
                )
    }

    override fun getTrainedPoints(levelNumber: Int): Observable<TrainedPoints> {
        return gatewayHelper.observeCurrentCall()
            .switchMap { call -> call.indoorLevelsRequests.getTrainedPoints(levelNumber) }
    }

    override fun locate(positionMeasure: BeaconsMeasured, version: Int?): Observable<IndoorResult<IndoorPositionResponse.Content>> {
        // Measurements move to the io scheduler and pass through TrainingPointsTransformer, and
        // the resulting request is posted on whichever call is current. A new call cancels the
        // locate that is in flight.
        return Observable.just(positionMeasure)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .compose(TrainingPointsTransformer(this, version))
            .switchMap { positions -> gatewayHelper.observeCurrentCall().switchMap { call -> positions.asLocateCall(call) } }
    }

    /**
     * Sends this request to the locate endpoint of call; each reply becomes an IndoorResult
     * (CallbackAdapter kind 16 reads the status and body) and is logged.
     */
    @Suppress("UNCHECKED_CAST")
    private fun IndoorPositionRequest.asLocateCall(call: AppComponent): Observable<IndoorResult<IndoorPositionResponse.Content>> {
        return call.indoorLevelsRequests.locate(this)
            .map(CallbackAdapter(this@IndoorGateway, 16) as Function<Response<IndoorPositionResponse>, IndoorResult<IndoorPositionResponse.Content>>)
            .doOnEach(LoggingCallbacks.VARIANT_24)
    }

    override fun trainPoints(
        data: List<CollectedTrainingPoint>,
        progressCallback: ((count: Int, total: Int) -> Unit)?,
        errorCallback: ((failedPoints: List<CollectedTrainingPoint>) -> Unit)?
    ): Completable {
        EventBus.debug { "sendTrainingData: size=${data.size}" }
        val total = data.size
        // counter starts at the size of the first batch. For 120 points that is 50; for 30 points
        // it is 30.
        val counter = Ref.IntRef()
        counter.element = TRAIN_POINT_BATCH_SIZE.coerceAtMost(total)
        // Progress is reported once before any upload, so an empty list still produces one call
        // with (0, 0).
        progressCallback?.invoke(counter.element, total)
        val progressCallback1ShowProgress = object : Function2<Int, Int, Unit> {
            override fun invoke(count: Int, all: Int) {
                // Advances counter by one batch, capped at total: for 120 points it goes 50, 100,
                // 120. The wrapped callback receives the arguments passed in, not counter.
                val c = counter.element + TRAIN_POINT_BATCH_SIZE
                val progress = c.coerceAtMost(total)
                counter.element = progress
                progressCallback?.invoke(count, all)
            }
        }
        // buffer splits the points into lists of at most 50 (120 points become 50, 50, 20), and
        // concatMap sends them one at a time in order. The Completable completes after the last
        // batch, completes at once for an empty list, and fails on the first error that reaches
        // it.
        return Completable.fromObservable(
            Observable.fromIterable(data)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .buffer(TRAIN_POINT_BATCH_SIZE)
                .concatMap(TrainingPointsMapper(this, progressCallback1ShowProgress, errorCallback, counter, total) as Function<List<CollectedTrainingPoint>, Observable<Any>>)
        )
    }
}
