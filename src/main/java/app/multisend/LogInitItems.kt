/*
 * Lazily builds a log message reporting how many list entries were passed in.
 */
package app.multisend

import app.selection2.ListEntry

internal class LogInitItems(private val items: List<ListEntry>) : Function0<Any>{

    override fun invoke(): Any = "init items.size=${items.size}"
}
