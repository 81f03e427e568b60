/*
 * Holds the status-message shortcuts and the visible channels for a screen, and saves new
 * shortcuts. On construction it subscribes to the status message flow, maps each emitted list to
 * shortcuts and posts it to shortcutsLiveData, registering the subscription through addDisposable.
 * addShortcut builds an entity from currentChannelId and the current user's uuid, so the channel
 * id must be set first.
 */
package app.statusmessage

import androidx.lifecycle.MutableLiveData
import app.channel.ChannelManager
import app.config.Channel2
import app.config.StatusMessage
import app.rx.DisposableViewModel
import usersettings.UserSettingsReader
import app.worker.ShortcutGateway
import app.worker.StatusMessageFeed
import app.shortcut3.Placeholder
import app.shortcut3.Shortcut
import app.shortcut3.ShortcutMapper
import download.EventBus
import statusmessage2.StatusMessageEntity
import statusmessage2.StatusMessageShortcutEntity
import renmenix.MultiCallback

/**
 * statusMessageInteractor and channelManager are used only during init and are not kept as fields.
 */
internal class StatusMessageViewModel constructor(
    statusMessageInteractor: StatusMessageFeed,
    statusMessageShortcutInteractor: ShortcutGateway,
    statusMessageModelMapper: ShortcutMapper,
    statusMessageShortcutModelMapper: Placeholder,
    channelManager: ChannelManager,
    private val getCurrentUserUuidUseCase: UserSettingsReader,
) : DisposableViewModel() {

    val shortcutInteractor: ShortcutGateway = statusMessageShortcutInteractor
    private val statusMessageMapper: ShortcutMapper = statusMessageModelMapper
    private val shortcutMapper: Placeholder = statusMessageShortcutModelMapper
    val shortcutsLiveData: MutableLiveData<List<StatusMessage>> = MutableLiveData<List<StatusMessage>>()
    /**
     * This is the same object as shortcutsLiveData, not a copy, so both see every value.
     */
    val shortcutsLive: MutableLiveData<List<StatusMessage>> = shortcutsLiveData
    val channelsLiveData: MutableLiveData<List<Channel2>> = MutableLiveData<List<Channel2>>()
    var selectedStatus: StatusMessage? = null
    /**
     * Starts at -1; addShortcut stores whatever value is here as the channel id.
     */
    var currentChannelId: Int = -1

    private object InitLogMessage : () -> String {
        override fun invoke(): String = "init"
    }
    private object ClearedLogMessage : () -> String {
        override fun invoke(): String = "onCleared"
    }

    init {
        EventBus.log(InitLogMessage)
        // The second subscribe argument, MultiCallback.reportHandlerThree, is the error consumer.
        statusMessageInteractor.getStatusMessagesFlow()
            .subscribe(
                ::subscribeStatusMessageShortcutsIO,
                MultiCallback.reportHandlerThree)
            .apply(::addDisposable)

        // Set once from the channel manager; nothing in this class refreshes it.
        channelsLiveData.value = channelManager.visibleChannels
    }

    /**
     * Maps the status messages to shortcuts for the list. Called off the main thread, so the
     * value is posted.
     */
    fun subscribeStatusMessageShortcutsIO(statusMessages: List<StatusMessageEntity>) {
        // If several lists are posted before the main thread handles them, observers get only the
        // last one.
        shortcutsLiveData.postValue(statusMessages.map { statusMessageMapper.toShortcut(it) })
    }

    /**
     * Saves a shortcut of [shortcut] for the current channel at [position], owned by the current
     * user; a new shortcut starts not shortlisted.
     */
    fun addShortcut(shortcut: Shortcut, position: Int) {
        // The shortcut's text is stored as the entity's color, and its id as statusMessageId.
        shortcutInteractor.saveShortcut(
            StatusMessageShortcutEntity(
                id = null,
                channelId = currentChannelId,
                position = position,
                shortlisted = false,
                color = shortcut.text,
                statusMessageId = shortcut.id,
                title = shortcut.title,
                ownerUserUuid = getCurrentUserUuidUseCase.getUserSetting()
            )
        )
    }

    override fun onCleared() {
        EventBus.trace(ClearedLogMessage)
        super.onCleared()
    }
}
