/*
 * Drives one communication preset shortcut tile. On attach it shows the cached title or loads one
 * through the title use case, sets the subtitle and icon from the request type, computes the
 * enabled state from TileController and registers user and channel listeners with
 * AppComponentHolder. Every relevant user or channel change recomputes the enabled state and
 * pushes it to the view. A body tap binds tiles when the tile is enabled and otherwise shows a
 * disabled toast. destroy drops the view and unregisters both listeners, so each attach needs a
 * matching destroy.
 */
package shortcut

import app.channel.ChannelListener
import app.config.Channel2
import app.config.UserProfile2
import app.connect.AppComponentHolder
import logging.crashSilentHandler
import app.feature3.ItemSource
import app.presettitle.GetCommunicationPresetTitleUseCase
import app.users2.UserListListener
import communication.preset.TileController
import download.EventBus
import features.FeatureToggle
import presenter.BasePresenter
import shortcut3.CommunicationPresetShortcutEntity

class ShortcutPresenter(
    val request: CommunicationPresetShortcutEntity,
    private val shortcutInteractor: TileController,
    private val getCommunicationPresetTitleUseCase: GetCommunicationPresetTitleUseCase,
)
    : BasePresenter<CommunicationPresetView, FeatureToggle>(FeatureToggle::class.java) {

    /**
     * This is null between destroy and the next attach, and calls outside attach go through ?., so
     * listener events and late title results after destroy are dropped.
     */
    private var view: CommunicationPresetView? = null
    /**
     * Must be set before attach. When true, attach reveals the delete button and isFeatureReady
     * returns true.
     */
    var edit: Boolean = false
    /**
     * Caches the loaded title so that a later attach shows it without running the use case again.
     */
    var title: String? = null
    var enabled: Boolean = false
    val userListener = UserListener()
    val chatListener = ChatListener()

    override fun attach(view: CommunicationPresetView) {
        this.view = view
        EventBus.log { "bindView $request edit=$edit" }
        // A cached title is shown directly. Otherwise the use case runs, onTitle caches and shows
        // the result, errors go to crashSilentHandler, and the subscription is added to
        // disposables.
        title?.apply {
            this@ShortcutPresenter.view?.setupText(title!!)
        } ?: run {
            disposables.add(
                getCommunicationPresetTitleUseCase
                    .execute(
                        GetCommunicationPresetTitleUseCase.Params(
                            userIds = request.userIds,
                            channelIds = request.channelIds,
                            customTitle = request.customTitle,
                        )
                    )
                    .subscribe(::onTitle) {
                        crashSilentHandler(it)
                    }
            )
        }
        view.setupSubtitle(request.type.actionLabelRes)
        view.setupIcon(request.type.iconRes)

        // Computed before the listeners are registered, so the initial state appears even if no
        // change event ever arrives.
        updateShortcutState()
        if (edit)
            view.showDeleteButton()
        AppComponentHolder.registerObserver(userListener)
        AppComponentHolder.registerObserver(chatListener)
    }

    override fun destroy() {
        EventBus.log { "unbindView" }
        view = null
        AppComponentHolder.unregisterObserver(chatListener)
        AppComponentHolder.unregisterObserver(userListener)
        super.destroy()
    }

    override fun onFeatureStart() {
        EventBus.log { "onDelete" }
        // The request id must be non-null here, or the !! throws.
        shortcutInteractor.isTileAvailable(request.id!!)
    }

    override fun detach() {
        EventBus.log { "onLongPressed skipped" }
    }

    override fun onFeatureStop() {
        EventBus.log { "onShortPressed" }
        // With no attached view the tap is ignored.
        val context = view?.getContext() ?: return
        if (enabled) {
            shortcutInteractor.bindTiles(
                context, request.type, request.userIds, request.channelIds
            )
        } else {
            // With the tile type enabled, the single wording is chosen only for exactly one user
            // and no channels: userIds [7] with channelIds [] gives single, while two users or any
            // channel gives multiple. Otherwise the self-disabled toast is shown.
            if (shortcutInteractor.isTileEnabled(request.type))
                view?.showDisabledToast(request.userIds.size == 1 && request.channelIds.isEmpty())
            else
                view?.showSelfDisabledToast()
        }
    }

    /**
     * Callable at any time from listener callbacks, and the view is updated only while one is
     * attached.
     */
    fun updateShortcutState() {
        enabled = shortcutInteractor.isTileSelected(
            request.type, request.userIds, request.channelIds
        )
        if (enabled)
            view?.showEnabled()
        else
            view?.showDisabled()
    }

    private fun onTitle(title: String) {
        this.title = title
        view?.setupText(title)
    }

    inner class UserListener : UserListListener {
        /**
         * A user without an id or a current channel counts as relevant, which forces a refresh.
         * With userIds [5] and channelIds [9], user 5 and any user currently in channel 9 are
         * relevant, while user 6 in channel 3 is not.
         */
        private fun isRelevantUser(user: UserProfile2): Boolean {
            val id = user.userId ?: return true
            val channelId = user.currentChannel?.channelId ?: return true
            return request.userIds.contains(id) || request.channelIds.contains(channelId)
        }

        override fun onUserUpdate(user: UserProfile2) {
            if (isRelevantUser(user))
                updateShortcutState()
        }

        /**
         * Updates to the current user leave the tile state unchanged.
         */
        override fun onCurrentUserUpdate() {
        }

        override fun onUserAdd(user: UserProfile2) {
            if (isRelevantUser(user))
                updateShortcutState()
        }

        override fun onUserRemove(user: UserProfile2) {
            if (isRelevantUser(user))
                updateShortcutState()
        }

        override fun onListUpdated() {
            updateShortcutState()
        }
    }

    inner class ChatListener : ChannelListener {
        override fun onPermissionUpdated() {
            updateShortcutState()
        }

        override fun onListUpdated() {
            updateShortcutState()
        }

        private fun isRelevantChat(chat: Channel2): Boolean {
            // A channel without an id makes the elvis return true from the function, so it counts
            // as relevant.
            return request.channelIds.contains(chat.channelId ?: return true)
        }

        override fun onChannelUpdated(channel: Channel2) {
            if (isRelevantChat(channel))
                updateShortcutState()
        }

        override fun onChannelRemoved(channel: Channel2) {
            if (isRelevantChat(channel))
                updateShortcutState()
        }

        override fun onChannelAdded(channel: Channel2) {
            if (isRelevantChat(channel))
                updateShortcutState()
        }
    }

    /**
     * Reports ready exactly when the tile is in edit mode.
     */
    override fun isFeatureReady(): Boolean = edit
}
