/*
 * Immutable status-message record whose generated equals and hashCode compare all six fields, id
 * included.
 */
package statusmessage2

data class StatusMessageEntity(
    val id: Int,
    val sequence: UInt,
    val title: String,
    val code: UInt,
    val color: String,
    val message: String
)
