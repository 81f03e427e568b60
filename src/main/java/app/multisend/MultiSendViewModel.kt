/*
 * Holds the multi-send screen's state: the receivers, the repository used to send, the messages
 * sent so far and a finished flag. On creation it subscribes to the "allow_msg" user config. The
 * subscription is registered through addDisposable, and a false value sets finished to true.
 */
package app.multisend

import androidx.lifecycle.MutableLiveData
import app.actions2.ActionDispatcher
import app.async.UserConfigUseCase
import app.rx.DisposableViewModel
import app.selection2.NameHolder
import app.selection2.OrderTypeParcel
import app.store.MessageRepository
import download.EventBus

class MultiSendViewModel(
    val receivers: List<OrderTypeParcel>,
    val messageDataRepository: MessageRepository,
    currentUserConfigUpdate: UserConfigUseCase,
) : DisposableViewModel() {

    /**
     * Mutated directly by the fragment, which then publishes it through messagesLiveData.
     */
    val messages = ArrayList<NameHolder>()

    val messagesLiveData = MutableLiveData<List<NameHolder>>()

    /**
     * The same LiveData object as messagesLiveData, under the name the fragment observes.
     */
    val messagesState = messagesLiveData

    val finished = MutableLiveData<Boolean>()

    init {
        EventBus.log { "init" }

        currentUserConfigUpdate.execute(UserConfigUseCase.UserConfigParams("allow_msg"))
            .subscribe(::setAllowMessages, ActionDispatcher.UNCAUGHT_LOGGER_26)
            .apply(::addDisposable)
    }

    override fun onCleared() {
        EventBus.logDebug { "onCleared" }
        super.onCleared()
    }

    /**
     * Only an allowed "allow_msg" option keeps the screen open; otherwise finished is set.
     */
    private fun setAllowMessages(allowed: Boolean) {
        if (allowed) {
            return
        }

        finished.value = true
    }
}
