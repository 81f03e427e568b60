/*
 * Supplies the fixed log text for a local group name update.
 */
package app.callbacks2

object UpdateLocalGroupNameAction : (() -> Any) {
    override fun invoke(): Any {
        return "updateLocalGroupName"
    }
}
