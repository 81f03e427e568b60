/*
 * Returns the ready value of the shared AppComponentHolder instance, and throws if no instance is
 * set.
 */
package app.ptt6

import app.connect.AppComponentHolder

internal object StateReader : () -> Any? {

    override fun invoke(): Any? = AppComponentHolder
        .instance!!
        .ready
}
