/*
 * Holds the settings of a call being set up, and turns its user ids into profiles through a lookup
 * supplied by the caller.
 */
package com.norvivex.flex.service.model

import app.config.UserProfile2

data class DynamicCall(var userIdsToAdd: List<Int>,
                       val callId: String,
                       val channelName: String,
                       var channelId: Int,
                       val parentChannelId: Int,
                       val creatorId: Int,
                       val timeout: Int,
                       var noPtt: Boolean = false,
                       val direct: Boolean = false
) {
    /**
     * Builds a new list on each call, in userIdsToAdd order; ids with a null lookup are skipped,
     * and repeated ids repeat.
     */
    fun users(getUser: (Int)-> UserProfile2?) : List<UserProfile2> = mutableListOf<UserProfile2>().also {
        userIdsToAdd.forEach { id ->
            getUser(id)?.also { user -> it.add(user) }
        }
    }

}
