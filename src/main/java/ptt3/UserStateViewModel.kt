package ptt3

import androidx.lifecycle.MutableLiveData
import app.callbacks4.DispatchingConsumer
import app.rx.DisposableViewModel
import app.user.UserStateSource

/**
 * Whether the current user's covert emergency is active: each current-user update from the
 * UserStateSource sets stateLive to the user's covert emergency flag.
 */
class UserStateViewModel(userStateSource: UserStateSource) : DisposableViewModel() {
    val stateLive: MutableLiveData<Boolean> = MutableLiveData()

    init {
        addDisposable(userStateSource.observeCurrentUser().subscribe(DispatchingConsumer(this, 2)))
    }
}
