/*
 * Supplies log text for each single-chat update.
 */
package chatlist

object ChatUpdateInitLog : () -> Any {
    override fun invoke(): Any = "init chatUpdate"
}
