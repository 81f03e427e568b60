/*
 * Posts and cancels emergency notifications through NotificationManagerCompat, taking each one's
 * tag from its builder's class. Deferred SOS and lone worker calls are single fixed-id
 * notifications. Event and video notifications are per user and are also recorded in a concurrent
 * map by user id, so they can be cancelled selectively or all at once. Cancelling a per-user entry
 * removes it from the map and releases its id in the SequenceTracker.
 */
package app.emergency10

import android.app.Notification
import androidx.core.app.NotificationManagerCompat
import app.filetransfer.SequenceTracker
import app.transfer.NotificationBuilder
import download.EventBus
import java.util.concurrent.ConcurrentHashMap

/**
 * Tags: 78743 deferred SOS call, 78145 deferred lone worker call,
 * 78940 emergency event, 80000 emergency video. Event and video
 * notifications are posted under the id 78940 + user id.
 */
class NotificationDispatcher constructor(
    notificationManager: NotificationManagerCompat,
    scheduler: SequenceTracker,
) {
    /**
     * Nullable, and every use goes through a null check, though nothing in this class reassigns
     * it.
     */
    private var notificationManager: NotificationManagerCompat? = notificationManager
    /**
     * Holds only event and video notifications, keyed by user id. Each user has one entry, so
     * showing the other kind for the same user replaces it.
     */
    private val notifications: MutableMap<Int, TaggedNotification> =
        ConcurrentHashMap<Int, TaggedNotification>()
    private val scheduler: SequenceTracker = scheduler

    /**
     * Pairs a posted notification with the tag it was shown under, so cancelExcept can tell event
     * entries from video ones.
     */
    class TaggedNotification internal constructor(
        val tag: Int,
        val notification: Notification,
    ) {

        override fun toString(): String {
            return "NotificationWrapper(tag=$tag, notification=$notification)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TaggedNotification) return false

            if (tag != other.tag) return false
            if (notification != other.notification) return false

            return true
        }

        override fun hashCode(): Int {
            var result = tag
            result = 31 * result + notification.hashCode()
            return result
        }
    }

    /**
     * The id list matters only for tags 78940 and 80000; an unrecognized tag cancels nothing.
     */
    fun cancelExcept(tag: Int, exceptEmergencyIds: List<Int>) {
        var map: Map<Int, TaggedNotification>
        EventBus.log { "cancel tag=$tag, exceptIds=$exceptEmergencyIds, totalCount=${notifications.size}" }
        when (tag) {
            78743 -> {
                cancel(-1, 78743)
            }

            78940 -> {
                // Matching entries are collected first and cancelled afterwards, so the map is not
                // changed during the scan.
                val result = LinkedHashMap<Int, TaggedNotification>()
                for ((key, value) in notifications) {
                    if ((value.tag == 78940) &&
                        !exceptEmergencyIds.contains(key)
                    ) {
                        result[key] = value
                    }
                }
                map = result
                for (element in map) {
                    cancel(element.key, tag)
                }
            }

            80000 -> {
                val result = LinkedHashMap<Int, TaggedNotification>()
                for ((key, value) in notifications) {
                    if ((value.tag == 80000) &&
                        !exceptEmergencyIds.contains(key)
                    ) {
                        result[key] = value
                    }
                }
                map = result
                for (element in map) {
                    cancel(element.key, tag)
                }
            }

            78145 -> {
                cancel(-1, 78145)
            }

        }
    }

    fun cancel() {
        EventBus.log { "cancel" }
        // This pass cancels id 78940 + user id and removes the map entry whatever its stored tag.
        // Video uses the same id, so it is covered too.
        for ((id, _) in notifications) {
            hide(id, 78940)
        }
        for ((id, _) in notifications) {
            hide(id, 80000)
        }
        hide(-1, 78743)
        hide(-1, 78145)
    }

    /**
     * The id is used only for event and video notifications. A builder of any other class throws
     * IllegalStateException before anything is posted.
     */
    fun show(id: Int, notification: NotificationBuilder) {
        EventBus.log { "createAndShowNotification id=$id" }

        val tag = when (notification) {
            is DeferredCallNotification -> 78743
            is EmergencyCallNotification -> 78145
            is EmergencyEventNotification -> 78940
            is EmergencyVideoNotification -> 80000
            else -> error("Unknown emergency notification type")
        }
        val notification = notification.build()

        when (tag) {
            78743 -> {
                notificationManager?.notify(tag, notification)
            }

            78940 -> {
                notifications[id] = TaggedNotification(tag, notification)
                notificationManager?.notify(tag + id, notification)
            }

            80000 -> {
                notifications[id] = TaggedNotification(tag, notification)
                notificationManager?.notify(78940 + id, notification)
            }

            78145 -> {
                notificationManager?.notify(tag, notification)
            }
        }
    }

    /**
     * Does nothing when there is no notification manager, leaving the map unchanged.
     */
    fun hide(id: Int, tag: Int) {
        EventBus.log { "hideNotification id=$id" }
        if (notificationManager != null) {
            cancel(id, tag)
        }
    }

    /**
     * For per-user tags, frees the id in the SequenceTracker after removing the map entry and the
     * posted notification.
     */
    private fun cancel(id: Int, tag: Int) {
        when (tag) {
            78743 -> {
                notificationManager?.cancel(tag)
            }

            78940 -> {
                notifications.remove(id)
                notificationManager?.cancel(tag + id)
                scheduler.release(id)
            }

            80000 -> {
                notifications.remove(id)
                notificationManager?.cancel(78940 + id)
                scheduler.release(id)
            }

            78145 -> {
                notificationManager?.cancel(tag)
            }
        }
    }
}
