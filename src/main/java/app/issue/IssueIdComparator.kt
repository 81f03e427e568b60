package app.issue

import app.model2.Document

/**
 * Orders issues newest first, by descending issue id. EmcIssueManager sorts with it before it sorts
 * by status, so among issues of one status the newest comes first.
 */
class IssueIdComparator private constructor() : Comparator<Document> {
    override fun compare(first: Document, second: Document): Int = second.id.compareTo(first.id)

    companion object {
        @JvmField
        val INSTANCE = IssueIdComparator()
    }
}
