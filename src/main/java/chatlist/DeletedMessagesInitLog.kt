/*
 * Supplies log text for each chat reload after deletions.
 */
package chatlist

object DeletedMessagesInitLog : () -> Any {
    override fun invoke(): Any = "init getMessagesDeleted"
}
