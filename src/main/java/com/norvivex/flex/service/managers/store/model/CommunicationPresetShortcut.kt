/*
 * Holds one stored communication preset shortcut belonging to an owner.
 */
package com.norvivex.flex.service.managers.store.model

/**
 * Only the id and position can be null; the owner id defaults to -1 and every string defaults to
 * empty.
 */
data class CommunicationPresetShortcut(var _id: Long? = null, var position: Int? = null, var ownerId: Int = -1,
                                       var useCustomTitle: Boolean = false,
                                       var customTitle: String = "", var type: String = "",
                                       var userIds: String = "", var channelIds: String = "",
                                       var ownerUserUuid: String = ""
)
