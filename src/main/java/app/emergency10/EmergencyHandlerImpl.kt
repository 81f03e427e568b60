/*
 * Decides which emergency notification to post and routes each one through an EmergencyNotifier,
 * whose dispatcher tracks and cancels them. start creates that notifier. Until then, and after
 * clear, every show and cancel method does nothing. For an incoming event, showEmergency checks
 * the user's state and whether the current channel has a bridge, then chooses between an event
 * notification and a video notification, both keyed by user id.
 */
package app.emergency10

import android.content.Context
import app.channel.ChannelManager
import app.connect.AppComponentHolder
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import download.EventBus

internal class EmergencyHandlerImpl(
    private val channelManager: ChannelManager,
    private val userManager: UserManager,
) : EmergencyHandler {
    private var controller: EmergencyNotifier? = null


    override fun cancelAllNotifications() {
        controller?.let { notifications ->
            notifications.cancelSosNotification()
            notifications.cancelLwpNotification()
        }
    }

    /**
     * SOS posts a DeferredCallNotification under tag 78743; every other type posts an
     * EmergencyCallNotification under tag 78145. Titles come from a freshly built
     * EmergencyEventData, default-constructed for SOS and built with typeName = type otherwise, so
     * the logged userId is that object's default.
     */
    override fun showSosOrLwp(type: EmergencyEventType) {
        val context = AppComponentHolder.getAppContext()
        if (type == EmergencyEventType.SOS) {
            controller?.let { notificationManager ->
                val event = EmergencyEventData()
                EventBus.log { "showDeferredEmergencyNotification userId=${event.userId}" }
                val notification = DeferredCallNotification(context).apply {
                    // The id -1 matches the id the dispatcher uses when cancelling these fixed-tag
                    // notifications; show ignores the id for them.
                    setTempId(-1)
                    title = event.type.getName(context.resources)
                }
                notificationManager.dispatcher.show(notification.notificationId, notification)
            }
        } else {
            controller?.let { notificationManager ->
                val event = EmergencyEventData(typeName = type)
                EventBus.log { "showLwpDeferredEmergencyNotification userId=${event.userId}" }
                val notification = EmergencyCallNotification(context).apply {
                    setTempId(-1)
                    title = event.type.getName(context.resources)
                }
                notificationManager.dispatcher.show(notification.notificationId, notification)
            }
        }
    }

    /**
     * Cancels everything the dispatcher posted, then drops the notifier. isActive then turns
     * false, and start must run again before anything is shown.
     */
    override fun clear() {
        controller?.let { notificationManager ->
            EventBus.log { "deleteAll" }
            notificationManager.dispatcher.cancel()
        }
        controller = null
    }

    /**
     * Any type other than SOS is treated as lone worker.
     */
    override fun cancelByType(type: EmergencyEventType) {
        if (type == EmergencyEventType.SOS) {
            controller?.cancelSosNotification()
        } else {
            controller?.cancelLwpNotification()
        }

    }

    override fun start(context: Context) {
        controller = EmergencyNotifier(context)
    }

    /**
     * Event and video notifications share the dispatcher's map keyed by user id. Example: with
     * users 3 and 7 shown and the list [7], id 78943 is cancelled and 78947 is kept.
     */
    override fun cancelExcept(activeEmergencyUserIds: List<Int>) {
        controller?.let { notificationManager ->
            EventBus.log { "deleteEmergencyExcept: activeEmergencyUserIds=$activeEmergencyUserIds" }
            notificationManager.dispatcher.cancelExcept(78940, activeEmergencyUserIds)

            EventBus.log { "deleteVideoEmergencyExcept: activeEmergencyUserIds=$activeEmergencyUserIds" }
            notificationManager.dispatcher.cancelExcept(80000, activeEmergencyUserIds)
        }
    }

    /**
     * An unknown user, an inactive user, or a bridged current channel leads to showEmergencyEvent.
     * Only an active user with no bridged channel gets an EmergencyVideoNotification.
     */
    override fun showEmergency(context: Context, event: EmergencyEventData, isEmergencyJournalStarted: Boolean) {
        EventBus.log { "emergencyEventData isEmergencyJournalStarted=$isEmergencyJournalStarted" }

        val text = EventBus.buildEventDescription(event, context.resources, false)
        // Throws NullPointerException when the event has no userId. The title falls back to the
        // event description when the user is unknown.
        val user = userManager.getUserById(event.userId!!)
        val title = user?.name ?: text
        val user2 = userManager.getUserById(event.userId!!)
        val eventId = event.id
        if (user2 == null) {
            showEmergencyEvent(context, event, isEmergencyJournalStarted, title, text, eventId)
        } else if (!user2.active) {
            showEmergencyEvent(context, event, isEmergencyJournalStarted, title, text, eventId)
        } else {
            val currentChannel = channelManager.getCurrentChannel()
            if (currentChannel != null && currentChannel.hasBridge()) {
                showEmergencyEvent(context, event, isEmergencyJournalStarted, title, text, eventId)
            } else {
                // Repeats the user and bridge checks using a ChannelManager taken from
                // AppComponentHolder. The !! throws if its instance is unset, and a null component
                // counts as no bridge.
                controller?.let { notificationManager ->
                    val component: ChannelManager? = AppComponentHolder.instance!!
                        .getComponent(ChannelManager::class.java)
                    if (user2.active) {
                        var hasBridge = false
                        if (component != null) {
                            val currentChannel2 = component.getCurrentChannel()
                            if (currentChannel2 != null && currentChannel2.hasBridge()) {
                                hasBridge = true
                            }
                        }
                        if (!hasBridge) {
                            EventBus.log { "showEmergencyVideo userId=${user2.userId} eventId=$eventId" }
                            // Posted under id 78940 + userId, the same id an event notification
                            // for that user uses, so it replaces that notification on screen and
                            // in the dispatcher's map.
                            val notification = EmergencyVideoNotification(context).apply {
                                setTempId(user2.userId)
                                this.userProfile = user2
                                this.title = title
                                this.text = text
                                this.dataId = eventId
                            }
                            notificationManager.dispatcher.show(notification.notificationId, notification)
                        }
                    }
                }
            }
        }
    }

    override fun isActive(): Boolean {
        return controller != null
    }

    /**
     * Posts nothing while the emergency journal is already started. Otherwise it posts an
     * EmergencyEventNotification keyed by the event's userId, which throws if that id is null.
     */
    private fun showEmergencyEvent(
        context: Context,
        event: EmergencyEventData,
        isEmergencyJournalStarted: Boolean,
        title: String,
        text: String,
        eventId: Long?,
    ) {
        if (!isEmergencyJournalStarted) {
            controller?.let { controller ->
                val userId = event.userId!!
                EventBus.log { "showEmergency userId=$userId" }
                val notification = EmergencyEventNotification(context).apply {
                    setTempId(userId)
                    this.title = title
                    this.text = text
                    this.eventId = eventId
                }
                controller.dispatcher.show(notification.notificationId, notification)
            }
        }
    }
}
