/*
 * Declares a single request to create a temporary call channel under a parent channel for the
 * given users.
 */
package app.call3

interface DynamicChannelCreator {

    fun createDynamicChannel(name: String, parentChannelId: Int, usersInACL: List<Int>, isPublic: Boolean, direct: Boolean)
}
