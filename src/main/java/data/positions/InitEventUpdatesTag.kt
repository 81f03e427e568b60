/*
 * A singleton function object that returns a fixed tag string.
 */
package data.positions

object InitEventUpdatesTag : () -> String {
    override fun invoke(): String = "initEventUpdates"
}
