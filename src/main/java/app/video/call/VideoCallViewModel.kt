package app.video.call

import app.audio2.SoundControl
import app.config.UserProfile2
import app.connect.AppComponentHolder
import download.EventBus
import app.feature3.FeatureHandle
import app.feature3.ItemSource
import app.koin.KoinHolder
import app.menu.RxPresenter
import app.session.SessionController
import app.session4.VideoCallPresenter
import signal.CellSignalMonitor
import app.rx.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class VideoCallViewModel(interactor: VideoCallPresenter, val videoCallFeature: FeatureHandle<out ItemSource>) : RxPresenter(), KoinHolder {

    var callback: VideoCallParticipants? = null

    val sessionController = EventBus.createLazy { AppComponentHolder.getComponent(SessionController::class.java) }
    /**
     * This is looked up at construction and throws NullPointerException if
     * AppComponentHolder.instance is not set yet.
     */
    val prefs = AppComponentHolder.instance!!.getComponent(CellSignalMonitor::class.java)
    /**
     * The !! throws when the value is first evaluated if no SoundControl is registered.
     */
    private val callMedia = EventBus.createLazy { AppComponentHolder.getComponent(SoundControl::class.java)!! }

    /**
     * It starts as false, so a new subscriber receives false immediately.
     */
    var selectAll: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * There is no initial value, so subscribers get nothing until a pair is emitted.
     */
    val participantSelectEvents: BehaviorSubject<Pair<UserProfile2, Boolean>> = BehaviorSubject.create()
    val participantDeselectEvents: BehaviorSubject<Pair<UserProfile2, Boolean>> = BehaviorSubject.create()

    private val disposables = CompositeDisposable()
}
