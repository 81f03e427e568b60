/*
 * Holds one communication preset shortcut: its owner, an optional custom title, the preset type,
 * and the lists of user and channel ids. Equality compares content only, so a stored entry and an
 * unsaved copy whose id is null count as equal.
 */
package shortcut3

import communication.preset.PresetType

data class CommunicationPresetShortcutEntity(
    val id: Long?,
    var position: Int?,
    val ownerUserUuid: String,
    val useCustomTitle: Boolean,
    val customTitle: String,
    val type: PresetType,
    val userIds: List<Int>,
    val channelIds: List<Int>
) {
    // id and position are left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunicationPresetShortcutEntity) return false
        if (ownerUserUuid != other.ownerUserUuid) return false
        if (useCustomTitle != other.useCustomTitle) return false
        if (customTitle != other.customTitle) return false
        if (type != other.type) return false
        // List equality depends on order: ids [1, 2] and [2, 1] are not equal.
        if (userIds != other.userIds) return false
        if (channelIds != other.channelIds) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order that equals compares them, multiplying by 31 at each
        // step, so equal entries always hash equally.
        var result = ownerUserUuid.hashCode()
        result = 31 * result + useCustomTitle.hashCode()
        result = 31 * result + customTitle.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + userIds.hashCode()
        result = 31 * result + channelIds.hashCode()
        return result
    }
}
