/*
 * Holds selected channel ids, user ids and an offline flag, compared by value.
 */
package app.selection

internal data class GroupSelection(val channelIds: List<Int>,
                                   val userIds: List<Int>,
                                   val selectOffline: Boolean)
