/*
 * Builds a message that includes the stored position, e.g. "updatePosition: position=3".
 */
package app.shortcut

class UpdatePositionMessage(private val position: Int) : () -> String {
    override fun invoke() = "updatePosition: position=$position"
}
