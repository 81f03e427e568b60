/*
 * Turns the list of unread missed-call journal entries into Android notifications on a
 * high-importance channel. With fewer than 10 entries, each entry gets its own notification with a
 * mark-read action. It also gets a call-back action when both the current user and the caller are
 * watched. With 10 or more entries, they collapse into one summary whose journal id is recorded as
 * -1. Notification ids come from a cycling pool of ten, and notifIdsToJournalIds records the
 * journal entry behind each shown id. That map lets the hide methods cancel by notification id, by
 * journal id or all at once.
 */
package app.missedcalls

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.crash.storeAndReport
import download.EventBus
import app.history.ChannelController
import app.koin.KoinHolder.GlobalKoinAccess
import app.koin.KoinHolder
import app.log.doAndLog
import logging.logLazy
import androidx.core.app.NotificationCompat
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.flex.MainScreenProvider
import com.norvivex.flex.ptt100.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.Koin

class MissedCallNotificationManager(

    private val context: Context,

    private val userManager: UserManager,

    private val notificationManager: NotificationManager

) : MissedCallNotifier,KoinHolder {

    /**
     * Last id handed out. advanceNotifId keeps it within 11500..11509, so the first id used is
     * 11501.
     */
    private var notifIdCounter = 11500


    /**
     * Maps each shown notification id to its journal id, or to -1 for the summary, and lets
     * observers follow its size and content.
     */
    val notifIdsToJournalIds = ObservableConcurrentMap<Int, Int>(ConcurrentHashMap())


    /**
     * Formats createdAt as hour:minute day.month.year for the summary text.
     */
    private val dateFormat = SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.ENGLISH)

    private val featureLazy:Lazy<MainScreenProvider> = EventBus.lazyWith<MainScreenProvider>()

    init {
        // Registers the channel that every notification below is posted to by its id.
        doAndLog {
            val channel = NotificationChannel(
                "norvivex_missed",
                context.resources.getString(R.string.missed_call_notification_channel),
                NotificationManager.IMPORTANCE_HIGH
            )

            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun hideNotification(notificationId: Int) {
        logLazy({ "hideNotification" })

        // Forgetting the mapping lets a later refresh post that journal entry again.
        notifIdsToJournalIds.remove(notificationId)

        notificationManager.cancel(notificationId)
    }

    override fun hideAllNotifications() {
        logLazy({ "hideAllNotifications" })

        for (notifId in notifIdsToJournalIds.keys) {
            notificationManager.cancel(notifId)
        }

        // Cleared only after every tracked id has been cancelled.
        notifIdsToJournalIds.clear()
    }

    override fun showUnreadNotifications(unreadMissedCallsJournal: List<UserActionJournalItem>?) {
        logLazy({ "showUnreadNotifications size=" + (unreadMissedCallsJournal?.size ?: 0) })

        // Nothing unread means nothing should show, so every tracked notification is cancelled.
        if (unreadMissedCallsJournal.isNullOrEmpty()) {
            hideAllNotifications()
            return
        }

        if (unreadMissedCallsJournal.size < 10) {

            // When coming back from the summary, its -1 entry is cancelled and removed first.
            if (notifIdsToJournalIds.containsValue(-1)) {
                hideNotificationByJournalId(-1)
            }

            // Posts entries in reverse list order.
            items@ for (item in unreadMissedCallsJournal.reversed()) {
                // Entries that already have a notification are left alone, so repeated calls do
                // not duplicate them.
                if (notifIdsToJournalIds.containsValue(item.id)) {
                    continue
                }

                var notifId: Int
                // Steps through the pool until a free id turns up. When all ten ids are taken, it
                // reports an overflow and skips this entry.
                while (true) {

                    advanceNotifId(notifIdCounter+1)
                    if (!notifIdsToJournalIds.containsKey(notifIdCounter)) {
                        notifId = notifIdCounter

                        break
                    }

                    if (notifIdsToJournalIds.keys.size >= 10) {
                        storeAndReport(Exception("Notification pool overflow: notifIdsToJournalIds = $notifIdsToJournalIds"))
                        continue@items
                    }
                }

                // Reserved before the type and user checks below, so an entry skipped by them
                // still keeps its id in the map. A null journal id throws here.
                notifIdsToJournalIds[notifId] = item.id!!

                // Unknown journal types, missing callers and callers without a known name get no
                // notification.
                val callType =
                    MissedCallTypes.typesByKey[item.type] ?: continue

                val userId = item.fromUser ?: continue
                val userModel = userManager.getUserById(userId)
                val username = userModel?.name ?: continue

                val contentTitle =
                    context.resources.getString(callType.titleRes) + " " + username
                val date = dateFormat.format(item.createdAt)

                // Broadcast for both the mark-read button and swiping the notification away.
                val intentRead = Intent(CallStatusHandler.MARK_AS_READ)

                intentRead.putExtra("journalId", item.id)
                intentRead.putExtra("notificationId", notifId)

                // Both broadcasts below share this request code. They stay distinct PendingIntents
                // because their intent actions differ.
                val requestCode = notifId + 10

                // From API 31 on, the intents are also marked immutable.
                val flags = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }

                val pendingDismissIntent = PendingIntent.getBroadcast(context, requestCode, intentRead, flags)

                var showCallBackButton = false

                val intentCallBack = Intent(CallStatusHandler.SEND_CALL_BACK)
                intentCallBack.putExtra("journalId", item.id)
                intentCallBack.putExtra("notificationId", notifId)
                intentCallBack.putExtra("callBackUserId", userId)

                val pendingCallBackIntent = PendingIntent.getBroadcast(context, requestCode, intentCallBack, flags)

                // The call-back action appears only when the current user is watched and the
                // caller is watched too.
                if (userManager.getCurrentUser().watched) {
                    val channel = userManager.getUserById(userId)

                    if (channel?.watched == true) {
                        showCallBackButton = true
                    }
                }

                // setChannelId replaces the constructor's channel, so the notification lands on
                // the missed-call channel, in group d0.
                val builder = NotificationCompat.Builder(context, "norvivex")
                builder.setChannelId("norvivex_missed")
                    builder.setGroup("d0")
                builder.setContentTitle(contentTitle)

                // The expanded view shows the caller name, with the formatted time as summary
                // text.
                val style = NotificationCompat.BigTextStyle()
                style.bigText(username)
                style.setSummaryText(date)
                builder.setStyle( style)

                builder.setSmallIcon(callType.notificationIcon)


                builder.setOngoing(false)
                builder.setAutoCancel(true)
                // Tapping opens the main screen in a fresh task and asks it for the
                // ChannelController feature at the missed calls. Using notifId as the request code
                // gives each notification its own intent.
                builder.setContentIntent(PendingIntent.getActivity(
                    context,
                    notifId,
                    featureLazy.value.createMainIntent(context)

                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        .putExtra("feature", ChannelController::class.java.canonicalName)

                        .putExtra("toMissedCalls", true)
                    ,
                    flags
                ))

                builder.setDeleteIntent(pendingDismissIntent)

                builder.addAction(
                    android.R.drawable.ic_notification_clear_all,
                    context.resources.getString(R.string.uaj_notification_mark_read),
                    pendingDismissIntent
                )

                if (showCallBackButton) {
                    builder.addAction(
                        R.drawable.ic_notif_history_in_call_missed,
                        context.resources.getString(R.string.uaj_notification_callback), pendingCallBackIntent
                    )
                }

                notificationManager.notify(notifId, builder.build())
            }
        } else {

            // With ten or more entries, individual notifications are replaced by one summary.
            hideAllNotifications()

            val totalMissedCalls = unreadMissedCallsJournal.size

            // Takes the next pool id without a free check, since the map was just cleared.
            advanceNotifId(notifIdCounter+1)

            // The -1 marker lets the under-10 path find and cancel this summary later.
            notifIdsToJournalIds[notifIdCounter] = -1

            val contentTitle =
                context.resources.getString(R.string.uaj_multiple_calls_missed) + " " + totalMissedCalls

            // Carries only the notification id. The receiver is asked to mark everything read
            // rather than specific journal ids.
            val intentMarkAllAsRead = Intent(CallStatusHandler.MARK_ALL_AS_READ)
            intentMarkAllAsRead.putExtra("notificationId", notifIdCounter)

            val requestCode = notifIdCounter + 10

            val flags = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }

            val pendingDismissIntent = PendingIntent.getBroadcast(context, requestCode, intentMarkAllAsRead, flags)

            val builder = NotificationCompat.Builder(context, "norvivex")
            builder.setChannelId("norvivex_missed")
            builder.setGroup("d0")
            builder.setContentTitle(contentTitle)

            builder.setSmallIcon(R.drawable.ic_notif_history_in_call_missed)


            builder.setOngoing(false)
            builder.setAutoCancel(true)
            builder.setContentIntent(PendingIntent.getActivity(
                context,
                notifIdCounter,
                featureLazy.value.createMainIntent(context)

                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)

                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    .putExtra("feature", ChannelController::class.java.canonicalName)

                    .putExtra("toMissedCalls", true),
                flags
            ))

            builder.setDeleteIntent(pendingDismissIntent)

            builder.addAction(
                android.R.drawable.ic_notification_clear_all,
                context.resources.getString(R.string.uaj_notification_mark_read),
                pendingDismissIntent
            )

            notificationManager.notify(notifIdCounter, builder.build())
        }
    }

    /**
     * Collects every notification id mapped to journalId but cancels only the first one found.
     * With no match it does nothing.
     */
    override fun hideNotificationByJournalId(journalId: Int) {
        logLazy({ "hideNotificationByJournalId" })

        val filteredMap = mutableMapOf<Int, Int>()

        for ((key, value) in notifIdsToJournalIds.entries) {

            if (value == journalId) {
                filteredMap[key] = value
            }
        }

        val firstNotifId = filteredMap.keys.firstOrNull()

        firstNotifId?.let {
            notifIdsToJournalIds.remove(it)

            notificationManager.cancel(it)
        }
    }

    // Keeps notification ids cycling within a pool of 10 ids starting at 11500.
    private fun advanceNotifId(notifId: Int) {

        // For example, advanceNotifId(11510) gives 10 % 10 = 0, so 11500, and
        // advanceNotifId(11499) gives 11509.
        notifIdCounter = (notifId % 11500) % (10 ) + (11500)
    }

    /**
     * Koin is resolved from the global holder on each call.
     */
    override fun getKoin(): Koin = GlobalKoinAccess.requireKoin()
}
