/*
 * Declares how unread missed-call notifications are shown and hidden, by notification id, by
 * journal id, or all at once.
 */
package app.missedcalls

import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem

interface MissedCallNotifier {

    fun hideNotification(notificationId: Int)

    fun hideAllNotifications()

    fun showUnreadNotifications(unreadMissedCallsJournal: List<UserActionJournalItem>?)

    fun hideNotificationByJournalId(journalId: Int)
}
