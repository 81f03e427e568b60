package app.videostreams.ui

import androidx.lifecycle.MutableLiveData
import app.call.flow.SwitchingCallback
import app.callbacks5.SwitchCallback
import app.callbacks7.CallbackDispatcher
import app.channel.debug.VideoStreamsFeature
import app.config.UserProfile2
import app.feature3.FeatureWrapper
import app.rx.DisposableViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

/**
 * The creator's side of a video stream call: follows the capture state of the video streams
 * controller and keeps the list of invited users and their presence in the stream's channel.
 */
class CaptureViewModel : DisposableViewModel() {

    val featureHolder = FeatureWrapper(VideoStreamsFeature::class.java)

    val activeUsers = MutableLiveData<List<Pair<UserProfile2, Boolean>>>()

    /**
     * Each value recomputes activeUsers from the controller's current channel.
     */
    val activeUsersUpdateSubject: PublishSubject<Boolean> = PublishSubject.create()

    init {
        // A started capture refreshes the users, a stopped one ends the capture screen.
        disposables.add(featureHolder.observeEnabled()
            .switchMap { feature -> feature.getManager().captureState }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SwitchingCallback(this, 26)))
        // An invited user joining or leaving refreshes the users.
        disposables.add(featureHolder.observeEnabled()
            .switchMap { feature -> feature.getManager().usersAddedSignal }
            .subscribe { activeUsersUpdateSubject.onNext(true) })
        disposables.add(activeUsersUpdateSubject
            .map(SwitchCallback(this, 19) as Function<Boolean, VideoStreamsFeature>)
            .map { feature -> activeStreamUsers(feature.getManager()) }
            .subscribe(CallbackDispatcher(this, 25)))
    }

    fun stopCapture() {
        featureHolder.feature?.getManager()?.stopCapture()
    }

    /**
     * Stops a running capture; otherwise asks for the user list, from which a stream is started.
     */
    fun toggleStream() {
        val manager = featureHolder.feature?.getManager() ?: return
        if (manager.captureState.value == app.channel.debug.StreamState.STARTED) {
            manager.stopCapture()
        } else {
            showUserList()
        }
    }

    /**
     * Asks for a fresh user list; the screen's popup shows it once it arrives.
     */
    fun showUserList() {
        activeUsersUpdateSubject.onNext(true)
    }
}
