package com.norvivex.flex.service.managers.store.model

/**
 * Stored row: channelId is muted by userId on serverId.
 */
class MuteChannel() {
    var _id: Long? = null
    var channelId: Int = -1
    var userId: Int = -1
    var serverId: Int = -1

    constructor(channelId: Int, userId: Int, serverId: Int) : this() {
        this.channelId = channelId
        this.userId = userId
        this.serverId = serverId
    }

    companion object {

        @JvmStatic
        fun getSelectionString(channelId: Int, userId: Int, serverId: Int): String =
            "channelId = ? AND userId = ? AND serverId = ?"

        @JvmStatic
        fun getSelectionString(userId: Int, serverId: Int): String = "userId = ? AND serverId = ?"

        @JvmStatic
        fun getSelectionArgs(vararg values: Int): Array<String> = values.map { it.toString() }.toTypedArray()
    }
}
