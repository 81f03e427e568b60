package app.pelletia

import app.gateway.viewmodel.ConnectionGatewayHub
import app.map3.WelsaFen
import app.map3.PelleTiaResult
import app.menu.LifecycleTransformer
import guardtourdata.WelsaFenRepository
import app.result.Result
import com.google.gson.Gson
import com.norvivex.connectiongateway.retrofit.common.dto.DateFilter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Date

/**
 * Guard tour state kept from the hub's streams: the cached tours by id, the started tour and the
 * time left of the selected one.
 */
class PelleTiaViewModel(@JvmField val interactor: ConnectionGatewayHub, private val source: Int) : app.menu.RxPresenter() {

    @JvmField val welsaFenMap: LinkedHashMap<Int, WelsaFen> = LinkedHashMap()
    @JvmField val tours: LinkedHashMap<Int, WelsaFen> = welsaFenMap
    @JvmField val toursSubject: BehaviorSubject<Collection<WelsaFen>> = BehaviorSubject.create()
    @JvmField val tourStateChanges: PublishSubject<WelsaFen> = PublishSubject.create()
    @JvmField val startedTourIdSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(-1)
    @JvmField val selectedTourId: BehaviorSubject<Int> = BehaviorSubject.create()
    @JvmField val tourIdSubject: PublishSubject<Int> = PublishSubject.create()
    @JvmField val resultSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    @JvmField val timeLeftSubject: BehaviorSubject<Long> = BehaviorSubject.create()
    @JvmField val minimumTimeLeftSubject: BehaviorSubject<Long> = BehaviorSubject.create()
    @JvmField val dateFilter: DateFilter = DateFilter("updatedAt", Date(0), true)
    @JvmField val gson: Gson = Gson()
    private val disposables = CompositeDisposable()

    /**
     * The guard tour api and last location of the hub, which tour starts go through.
     */
    val repository: WelsaFenRepository get() = interactor

    /**
     * Streams bound here end when the hub stops; what they emit passes on as Any.
     */
    override fun <T> bindToLifecycle(): LifecycleTransformer<T?> = interactor.bindToLifecycle<T>()

    fun handleTourResponse(result: Result<*>) {
        if (result.isSuccess()) {
            (result.getValue() as? PelleTiaResult)?.let { updatePelleTia2(it.pelleTia) }
        } else {
            result.getError()?.let { resultSubject.onNext(it) }
        }
    }

    fun updatePelleTia2(list: List<WelsaFen>) {
        for (tour in list) {
            welsaFenMap[tour.id] = tour
        }
        toursSubject.onNext(welsaFenMap.values)
        updateStartedTourId(welsaFenMap.values)
    }

    fun updateStartedTourId(tours: Collection<WelsaFen>) {
        val started = tours.firstOrNull {
            it.status == WelsaFen.WelsaFenStatus.START || it.status == WelsaFen.WelsaFenStatus.PAUSE
        }
        setStartedTour(started?.id ?: -1)
    }

    fun setStartedTour(tourId: Int) {
        startedTourIdSubject.onNext(tourId)
    }

    fun refreshTimeLeft(tourId: Int) {
        disposables.add(
            interactor.getTimeLeft(tourId).subscribe({ timeLeftSubject.onNext(it.timeLeft) }, { resultSubject.onNext(it) })
        )
    }

    fun observeWelsaFenEvents() {
        disposables.add(
            interactor.getPelleTiaByDate(dateFilter)
                .doOnNext { WelsaFenEventHandler(this, 1).accept(it) }
                .subscribe({ updatePelleTia2(it.pelleTia) }, { resultSubject.onNext(it) })
        )
        disposables.add(interactor.getWelsaFenLiteEvents().subscribe({ WelsaFenEventHandler(this, 2).accept(it) }) { resultSubject.onNext(it) })
    }

    override fun stop() {
        disposables.clear()
        super.stop()
    }

    companion object {
        const val DEFAULT_VALUE: Int = -1

        /** Read (and unused) by UncaughtErrorHandler's error branches; it carries no state. */
        const val ID: Int = 0
        const val DEFAULT_INDEX: Int = 0
        /** The Compose compiler's stability flag of this class (0: stable), read by Java callers. */
        const val `$stable` = 0
    }
}
