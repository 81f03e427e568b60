/*
 * Formats issue data for display through one shared IssueFormatter: timestamps, the notes to show,
 * and the string resource for a status.
 */
package app.issue

import android.text.TextUtils
import app.model2.Document
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object IssueFormat {
    val formatter = IssueFormatter()

    fun formatDate(date: Date?): String = formatter.formatDate(date)

    fun getIssueNotes(issue: Document): String = formatter.getIssueNotes(issue)

    fun getStatusResId(order: Document): Int = formatter.getStatusResId(order)

    class IssueFormatter {
        fun formatDate(date: Date?): String {
            // Null gives an empty string. Otherwise the pattern is day.month.year - 24-hour time
            // in English locale, with a new formatter made on each call.
            return if (date == null) "" else SimpleDateFormat("dd.MM.yyyy - HH:mm:ss", Locale.ENGLISH).format(date)
        }

        // Uses the issue's own notes when non-empty. Otherwise it scans journals from last to
        // first and returns the first non-empty notes, or an empty string.
        fun getIssueNotes(issue: Document): String {
            return if (!TextUtils.isEmpty(issue.notes)) {
                issue.notes
            } else {
                // Latest journal entry that has notes
                val journals = issue.journals
                for (journal in journals.asReversed()) {
                    if (!TextUtils.isEmpty(journal.notes)) {
                        return journal.notes
                    }
                }
                ""
            }
        }

        fun getStatusResId(order: Document): Int {
            // An OFS order's size is already its status text (OfsItem.getSize).
            if (order is OfsItem) return order.size
            // Non-OFS orders use size as a key into statusItems, and a missing key falls back to
            // the closed label.
            val resId = EmcIssueManager.statusItems[order.size]
            return resId ?: IssueStatusLabels.StatusResolver.getStatusResId("Closed")
        }
    }
}
