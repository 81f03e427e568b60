/*
 * Mutable shortcut linking a channel and owner to an optional status message, with equality based
 * on its content fields only.
 */
package statusmessage2

/**
 * Color, title and shortlisted are var and feed the hash, so changing them while the object is in
 * a HashSet or is a HashMap key leaves it in the wrong bucket.
 */
data class StatusMessageShortcutEntity(
    val id: Long?,
    val channelId: Int,
    var position: Int?,
    var shortlisted: Boolean,
    var color: String,
    val statusMessageId: Int?,
    var title: String,
    val ownerUserUuid: String
) {
    // Equality and hash leave out id and position.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatusMessageShortcutEntity) return false
        if (channelId != other.channelId) return false
        if (shortlisted != other.shortlisted) return false
        if (color != other.color) return false
        if (statusMessageId != other.statusMessageId) return false
        if (title != other.title) return false
        if (ownerUserUuid != other.ownerUserUuid) return false
        return true
    }

    /**
     * Uses the same six fields as equals, so equal shortcuts hash alike, and a null
     * statusMessageId adds 0. For example, channelId 5 gives 5, and shortlisted true then gives
     * 31*5+1231=1386.
     */
    override fun hashCode(): Int {
        var result = channelId
        result = 31 * result + shortlisted.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + (statusMessageId ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + ownerUserUuid.hashCode()
        return result
    }
}
