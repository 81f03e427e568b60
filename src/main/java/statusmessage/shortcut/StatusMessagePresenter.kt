/*
 * Drives one status-message shortcut tile from its StatusMessageShortcutEntity. attach fills in
 * the title, channel and stroke color, draws the enabled or disabled look from the shortlisted
 * flag, and registers for feature closing and feature state changes so the tile redraws. A short
 * press on a shortlisted tile sends the linked status message to the entity's channel as the
 * current user and reports the outcome with a toast. A tile that is not shortlisted gets the
 * disabled toast instead. Subscriptions go into disposables, and destroy nulls the view.
 */
package statusmessage.shortcut

import app.async.SendStatusMessageUseCase
import app.channel.ChannelManager
import app.feature.status.CallStatusFeature
import app.shortcut3.ShortcutMapper
import app.users2.UserManager
import app.worker.ShortcutGateway
import app.worker.StatusMessageFeed
import download.EventBus
import presenter.BasePresenter
import statusmessage2.StatusMessageEntity
import statusmessage2.StatusMessageShortcutEntity

class StatusMessagePresenter(
        val stateModel: StatusMessageShortcutEntity,
        val statusMessageModelMapper: ShortcutMapper,
        val sendMessageUseCase: SendStatusMessageUseCase,
        val statusMessageShortcutInteractor: ShortcutGateway,
        val statusMessageInteractor: StatusMessageFeed,
        val channelManager: ChannelManager,
        val userManager: UserManager
) : BasePresenter<StatusMessageView, CallStatusFeature>(CallStatusFeature::class.java) {
    /**
     * Set to null in destroy, so send results that arrive later skip their toasts through the safe
     * calls.
     */
    var view: StatusMessageView? = null
    /**
     * When true, attach hides the delete button and isFeatureReady returns true. Nothing in this
     * class sets it.
     */
    var deleteVisible = false

    override fun attach(view: StatusMessageView) {
        this.view = view
        EventBus.debug(BindViewLog(this))

        // An unknown channel id falls back to setupText, which shows the title with a no-channel
        // line.
        val channel = channelManager.getChannelById(stateModel.channelId)

        if (channel != null) {
            view.showTitleAndChannel(stateModel.title, channel.name)
        } else {
            view.setupText(stateModel.title)
        }
        // The parsed color is applied first. updateView may then repaint the stroke gray when the
        // tile is not shortlisted, while the view keeps the parsed color for a later enable.
        view.setupStrokeColor(stateModel.color)
        updateView(view)

        if (deleteVisible) {
            view.hideDeleteButton()
        }

        // Run whenever the feature goes away; it resets shortlisted and redraws this view.
        feature.onClosed(ClearAndRefreshOp(this, view))
        // Redraws on every feature change until destroy clears disposables, which hold the
        // subscription.
        disposables.add(feature
                .observeFeatureStates()
                .subscribe { updateView(view) }
        )
    }

    override fun detach() {
        // Only logs; the view and subscriptions are released in destroy.
        EventBus.debug(LongPressSkippedLog)
    }

    override fun destroy() {
        EventBus.debug(UnbindLog)
        view = null
        super.destroy()
    }

    override fun isFeatureReady(): Boolean = deleteVisible

    override fun onFeatureStart() {
        EventBus.debug(OnDeleteLog)
        // The !! throws when the entity has no id.
        statusMessageShortcutInteractor.hasShortcut(stateModel.id!!)
    }

    override fun onFeatureStop() {
        EventBus.debug { "onShortPressed stmExist=${stateModel.shortlisted}" }
        // A tile that is not shortlisted only shows the disabled toast and sends nothing.
        if (!stateModel.shortlisted) {
            view?.showDisabledToast()
            return
        }

        // The !! throws on a null statusMessageId. A lookup that finds nothing is logged and then
        // ends the press silently.
        val m = statusMessageInteractor.get(stateModel.statusMessageId!!)
        EventBus.debug(ShortPressLog(m))
        m ?: return

        val shortcut = statusMessageModelMapper.toShortcut(m)
        // Sends the mapped shortcut's id, the entity's channel id and the current user's id.
        // Adding the subscription to disposables lets destroy cancel a pending send.
        sendMessageUseCase.execute(
                SendStatusMessageUseCase.SendStatusParams(shortcut.id, stateModel.channelId, userManager.getCurrentUser().userId)
        )
                .subscribe(
                        {
                            view?.showSendSuccessToast()
                        },
                        {
                            view?.showSendFailedToast()
                        }
                )
                .let { disposables.add(it) }
    }

    /**
     * Shared by attach, the feature-state subscription and ClearAndRefreshOp, so the look always
     * follows the current shortlisted flag.
     */
    fun updateView(v: StatusMessageView) {
        if (stateModel.shortlisted) {
            v.showEnabled()
        } else {
            v.showDisabled()
        }
    }

    private object OnDeleteLog : () -> String {
        override fun invoke(): String {
            return "onDelete"
        }
    }

    private class ShortPressLog(private val statusMessage: StatusMessageEntity?) : () -> String {
        override fun invoke(): String {
            return "onShortPressed m=$statusMessage"
        }
    }

    private object LongPressSkippedLog : () -> String {
        override fun invoke(): String {
            return "onLongPressed skipped"
        }
    }

    private object UnbindLog : () -> String {
        override fun invoke(): String {
            return "unbindView"
        }
    }
}
