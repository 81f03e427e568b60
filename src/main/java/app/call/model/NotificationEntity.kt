/*
 * Immutable pair of a user id and a type string.
 */
package app.call.model

data class NotificationEntity(val userId: Int, val type: String)
