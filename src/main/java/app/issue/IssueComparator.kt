package app.issue

import app.model2.Section

/**
 * Orders for an issue's parts.
 */
object IssueComparator {
    /**
     * Journal entries newest first, as the issue details number them from the newest down; an
     * entry without a date goes last.
     */
    @JvmField
    val NEWEST_FIRST: Comparator<Section> = compareByDescending<Section, java.util.Date?>(nullsFirst()) { it.createdDate }
}
