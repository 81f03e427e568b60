/*
 * Keeps the chat list current for the UI. Five Rx subscriptions are registered in init with the
 * DisposableViewModel. Four of them publish full lists to chatsLiveData: the initial load, a
 * reload on either of two user options, and a reload after deletions. The fifth publishes
 * single-chat updates to chatLiveData. Each error goes to crashSilentHandler and ends that stream,
 * so the stream stops updating from then on. Setting LiveData.value requires the main thread.
 */
package chatlist

import logging.logDebug
import logging.crashSilentHandler
import download.logInfo
import androidx.lifecycle.MutableLiveData
import app.actions2.RxHandler
import app.async.ChatListUseCase
import app.async.ObserveAllMessagesUseCase
import app.async.RequestMessagesUseCase
import app.async.UserOptionUseCase
import app.rx.DisposableViewModel
import app.speech2.SoundController
import app.usecase.SingleUseCase
import message.ChatEntry
import java.util.concurrent.TimeUnit

/**
 * messageSoundPlayer is public so that the fragment can stop the sound on resume.
 */
class ChatListViewModel(getAllChatUseCase: RequestMessagesUseCase, getMessagesDeleted: ObserveAllMessagesUseCase, listenChatUpdateUseCase: ChatListUseCase, currentUserConfigUpdate: UserOptionUseCase, val messageSoundPlayer: SoundController) : DisposableViewModel() {
    val chatsLiveData: MutableLiveData<List<ChatEntry>> = MutableLiveData()
    val chatLiveData: MutableLiveData<ChatEntry> = MutableLiveData()
    /**
     * Subscriptions start as soon as the view model is built, before any fragment observes.
     * LiveData keeps the latest value for late observers.
     */
    init {
        logDebug(ViewModelInitLog)
        // Reload all chats whenever the "umhc" user config option changes
        addDisposable(currentUserConfigUpdate.execute(UserOptionUseCase.UserOptionParams("umhc"))
                .flatMap { getAllChatUseCase.execute(SingleUseCase.NoParams) }
                .subscribe({ chats ->
                    logDebug(CapacityUpdateLog(chats))
                    chatsLiveData.value = chats
                }, { crashSilentHandler(it) }))
        // Reload all chats whenever the "umhr" user config option changes
        addDisposable(currentUserConfigUpdate.execute(UserOptionUseCase.UserOptionParams("umhr"))
                .flatMap { getAllChatUseCase.execute(SingleUseCase.NoParams) }
                .subscribe({
                    logDebug(RetentionUpdateLog(it))
                    chatsLiveData.value = it
                }, { crashSilentHandler(it) }))
        // singleElement turns the load into a Maybe. It gives one list, or nothing if the source
        // is empty, and it errors if the source emits more than once.
        addDisposable(getAllChatUseCase.execute(SingleUseCase.NoParams).singleElement().subscribe({ logDebug(ChatsInitLog(it)); chatsLiveData.value = it }, { crashSilentHandler(it) }))
        addDisposable(listenChatUpdateUseCase.execute(SingleUseCase.NoParams).subscribe({ logDebug(ChatUpdateInitLog); chatLiveData.value = it }) { ex -> crashSilentHandler(ex) })
        // Debounce merges bursts of deletion events into one reload. For example, events at 0, 200
        // and 400 ms trigger a single reload at about 900 ms.
        addDisposable(getMessagesDeleted.execute(SingleUseCase.NoParams).debounce(500, TimeUnit.MILLISECONDS).flatMap { getAllChatUseCase.execute(SingleUseCase.NoParams) }.subscribe({ logDebug(DeletedMessagesInitLog); chatsLiveData.value = it }) { ex -> crashSilentHandler(ex) })
    }

    override fun onCleared() {
        logInfo(ViewModelClearedLog)
        super.onCleared()
    }
}
