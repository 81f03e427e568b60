/*
 * Supplies constant log text, with one shared object serving every post.
 */
package app.call.control

object MakeChannelMessage : () -> String {
    override fun invoke() = "makeChannel"
}
