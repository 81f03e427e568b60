package app.multisend

import androidx.lifecycle.MutableLiveData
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

    val messages = ArrayList<NameHolder>()

    /**
     * Holds the same ArrayList as messages once the fragment posts it.
     */
    val messagesLiveData = MutableLiveData<List<NameHolder>>()

    val messagesState = messagesLiveData

    val finished = MutableLiveData<Boolean>()

    init {
        EventBus.log { "init" }

        currentUserConfigUpdate.execute(UserConfigUseCase.UserConfigParams("allow_msg"))
            .subscribe(::setAllowMessages, errorHandler::overlayError)
            .apply(::addDisposable)
    }

    override fun onCleared() {
        EventBus.logDebug { "onCleared" }
        super.onCleared()
    }

    /**
     * Only the value "1" keeps the screen open; null or any other number sets finished. A
     * non-numeric value throws NumberFormatException.
     */
    private fun setAllowMessages(value: String?) {
        if (value != null) {
            val allowed = value.toInt()

            if (allowed == 1) {
                return
            }
        }

        finished.value = true
    }
}
