/*
 * Holds one stored status message shortcut tied to a channel.
 */
package com.norvivex.flex.service.managers.store.model

/**
 * The id, position and status message id are nullable, and the channel id defaults to -1.
 */
data class StatusMessageShortcut(var _id:Long? = null, var channelId: Int = -1, var position: Int? = null,
                                 var shortlisted: Boolean = false,
                                 var color: String = "", var statusMessageId: Int? = null,
                                 var title: String = "", var ownerUserUuid: String = ""
)
