/*
 * Drives an emergency screen. Inside withFeature for the EmergencyManager feature, bindView hooks
 * the video-call feature and registers a notification listener and a connection listener. It then
 * either streams sync state to the view, when the manager's options require sync, or runs the PTT
 * timeout timer into it. A server notification of the emergency-stop type ends the emergency
 * through the controller. stop unregisters both listeners and cancels the timer.
 */
package app.dispatch9

import app.connect.AppComponentHolder
import app.connection3.ConnectionInfo
import app.connection3.ConnectionListener
import app.connection3.ConnectionManager
import app.emergency11.EmergencyCallbacks
import emergency2.EmergencyManager
import app.emergency7.EmergencyController
import app.emergency7.PttTimeoutTimer
import app.feature3.FeatureHandle
import app.feature3.FeatureWrapper
import app.feature3.ItemSource
import app.menu.RxPresenter
import app.notify2.NotificationHandler
import io.reactivex.disposables.CompositeDisposable
import app.session4.VideoCallView
import app.config.UserProfile2
import download.EventBus
import app.scheduler.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.HashMap
import logging.crashSilentHandler
import logging.logD
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class EmergencyViewModel(
	private val session: ConnectionManager?,
	val emergencyInteractor: EmergencyController
) : RxPresenter(), KoinComponent {

	private val viewHolder = FeatureWrapper(EmergencyManager::class.java)
	/**
	 * Resolved by Koin, with VideoCallView's class as the parameter, on the first read of value
	 * inside bindView.
	 */
	private val serviceLazy: Lazy<FeatureHandle<VideoCallView>> = inject {
		parametersOf(VideoCallView::class.java)
	}
	private val disposables = CompositeDisposable()
	/**
	 * Emits true when the PTT timeout ends as COMPLETE and false for any other result. Being a
	 * PublishSubject, it replays nothing to late subscribers.
	 */
	val resetSubject = PublishSubject.create<Boolean>()
	/**
	 * A PublishSubject keeps no value, so a sync state pushed before bindView subscribes is lost;
	 * bindView therefore pushes the current state right after subscribing.
	 */
	private val syncedSubject = PublishSubject.create<Boolean>()
	/**
	 * Whether the emergency is active, as last reported; false until a report arrives.
	 */
	val emergencyActive: io.reactivex.subjects.BehaviorSubject<Boolean> = io.reactivex.subjects.BehaviorSubject.createDefault(false)
	private val eventListener = object : NotificationHandler {
		override fun onDataNotification(type: String, data: ByteArray, actor: UserProfile2) {
			// Only this notification type acts, ending the emergency with false; any other type is
			// ignored.
			if ("com.norvivex.emergency.EMERGENCY_STOP" == type) {
				ServerNotificationLwpLog()
				emergencyInteractor.endEmergencyInner(false)
			}
		}

		override fun onConfigNotification(type: String, configuration: HashMap<String, String>?, actor: UserProfile2) {
			ServerNotificationLog()
			// Config notifications are routed through the data path with an empty payload, so a
			// config notification of the stop type also ends the emergency; the configuration map
			// is never read.
			onDataNotification(type, byteArrayOf(), actor)
		}
	}
	private val stateListener = ConnectionListener {
		// Ignores the callback's own data and reads the session's status again; with no session
		// the status is null, which gives false.
		onSyncStateChanged(session?.status)
	}

	init {
		InitLog()
	}

	fun bindView(view: EmergencyCallbacks) {
		BindViewLog()
		viewHolder.withFeature { emergencyManager ->
			serviceLazy.value.withFeature(EmergencyStopAction(this))
			// Both listeners stay registered until stop unregisters them.
			AppComponentHolder.registerObserver(eventListener)
			AppComponentHolder.registerObserver(stateListener)
			if (emergencyManager.getOptions().isSyncRequired()) {
				// Every emission, true or false, reaches the view; false shows its disconnected overlay.
				syncedSubject
					.compose(super.bindView(view))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({ view.onMuteChanged(it) }, { crashSilentHandler(it) })
				// Must come after the subscription above, or this first state would be emitted
				// with no subscriber and lost.
				session?.let { onSyncStateChanged(it.status) }
			} else {
				bindPttTimeoutFeature(view)
			}
		}
	}

	override fun onViewEvent(view: Any) {
		UnbindViewLog()
		super.onViewEvent(view)
	}

	fun onSyncStateChanged(state: ConnectionInfo?) {
		// Only Synchronised counts: a null state, or any other state such as a connecting one,
		// gives false.
		val synchronised = state?.state == ConnectionInfo.ConnectionState.Synchronised
		syncedSubject.onNext(synchronised)
	}

	/**
	 * Pushes the session's current sync state to the bound view again.
	 */
	fun refresh() {
		onSyncStateChanged(session?.status)
	}

	private fun bindPttTimeoutFeature(view: EmergencyCallbacks) {
		logD(PttTimeoutLog(this))
		// The timer is set up only when isPttTimeoutEnabled is true.
		if (emergencyInteractor.isPttTimeoutEnabled()) {
			// Only a COMPLETE result is reported as complete.
			emergencyInteractor.observePttTimeoutResult()
				.map { it == PttTimeoutTimer.TimeoutResult.COMPLETE }
				.compose(super.bindView(view))
				.subscribe({ complete ->
					logD(PttTimeoutCompleteLog(complete))
					resetSubject.onNext(complete)
				}, { crashSilentHandler(it) })
			// doOnSubscribe sends the maximum value to the view once, on subscription, before any
			// elapsed value arrives.
			emergencyInteractor.pttTimeoutTimer()
				.compose(super.bindView(view))
				.doOnSubscribe { view.onTimeUpdated(emergencyInteractor.getPttTimeoutMaxValue()) }
				.subscribe({ view.onElapsed(it) }, { crashSilentHandler(it) })
			// Started last, after both streams are subscribed; the maximum value is read again
			// here.
			emergencyInteractor.startPttTimeoutTimer(emergencyInteractor.getPttTimeoutMaxValue())
		}
	}

	override fun stop() {
		StopLog()
		// Clears the disposables, drops both listeners and cancels the timer, all before the
		// presenter's own stop runs.
		disposables.clear()
		AppComponentHolder.unregisterObserver(eventListener)
		emergencyInteractor.cancelPttTimeoutTimer()
		AppComponentHolder.unregisterObserver(stateListener)
		super.stop()
	}

	private fun InitLog() = logD { "init" }
	private fun BindViewLog() = logD { "bindView" }
	private fun UnbindViewLog() = logD { "unbindView" }
	private fun ServerNotificationLog() = logD { "onServerNotificationReceived" }
	private fun ServerNotificationLwpLog() = logD { "onServerNotificationReceived lwpemergency" }
	private fun StopLog() = logD { "stop" }
}
