/*
 * Exposes a call's users and their per-user camera, mic and connection state as LiveData for the
 * UI. On construction it logs, then, inside the callFeature.withFeature callback, subscribes to
 * four streams from the call interactor. Each stream is moved onto the main scheduler and every
 * emission is written into its matching LiveData. Each subscription is passed to addDisposable.
 */
package ptv.call.video

import androidx.lifecycle.MutableLiveData
import app.callgroup.PtvCallHolder
import app.config.UserProfile2
import app.feature3.FeatureHandle
import app.feature3.ItemSource
import app.rx.DisposableViewModel
import app.rx.SchedulerProvider
import download.EventBus

class CallViewModel(
    private val schedulerProvider: SchedulerProvider,
    private val callFeature: FeatureHandle<ItemSource>
) : DisposableViewModel() {

    private object InitLog : (() -> Any) {
        override fun invoke() = "init"
    }

    val users = MutableLiveData<List<UserProfile2>>()

    val cameraState = MutableLiveData<Pair<UserProfile2, Boolean>>()
    val micState = MutableLiveData<Pair<UserProfile2, Boolean>>()
    val pttState = MutableLiveData<Pair<UserProfile2, Boolean>>()

    init {
        EventBus.log(InitLog)

        callFeature.withFeature {
            // The cast throws ClassCastException if the feature is not a PtvCallHolder.
            val feature = it as PtvCallHolder

            // observeOn comes before subscribe because LiveData.value may only be set on the main
            // thread; pttState is fed from the connection state stream.
            addDisposable(
                feature.interactor.getListener().observeUserConnectionStates()
                    .observeOn(schedulerProvider.mainScheduler())
                    .subscribe { pttState.value = it }
            )

            addDisposable(
                feature.interactor.getListener().observeUserCameraStates()
                    .observeOn(schedulerProvider.mainScheduler())
                    .subscribe {
                        cameraState.value = it
                    }
            )

            addDisposable(
                feature.interactor.getListener().observeUserMic()
                    .observeOn(schedulerProvider.mainScheduler())
                    .subscribe { micState.value = it }
            )

            addDisposable(
                feature.interactor.observeCallUsers()
                    .observeOn(schedulerProvider.mainScheduler())
                    .subscribe { users.value = it }
            )
        }
    }
}
