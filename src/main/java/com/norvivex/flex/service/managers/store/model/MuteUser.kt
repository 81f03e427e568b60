package com.norvivex.flex.service.managers.store.model

/**
 * Stored row: userId is muted for ownerUserId on serverId.
 */
class MuteUser() {
    var _id: Long? = null
    var userId: Int = -1
    var ownerUserId: Int = -1
    var serverId: Int = -1

    constructor(userId: Int, ownerUserId: Int, serverId: Int) : this() {
        this.userId = userId
        this.ownerUserId = ownerUserId
        this.serverId = serverId
    }

    companion object {

        @JvmStatic
        fun getSelectionString(userId: Int, ownerUserId: Int, serverId: Int): String =
            "userId = ? AND ownerUserId = ? AND serverId = ?"

        @JvmStatic
        fun getSelectionString(ownerUserId: Int, serverId: Int): String = "ownerUserId = ? AND serverId = ?"

        @JvmStatic
        fun getSelectionArgs(vararg values: Int): Array<String> = values.map { it.toString() }.toTypedArray()
    }
}
