/*
 * Supplies log text for each list swap done by the fragment.
 */
package chatlist

object UpdateChatsLog : () -> Any {
    override fun invoke(): Any = "updateChats"
}
