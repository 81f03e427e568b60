/*
 * Lazily builds a log message reporting the sizes of the channel and user lists.
 */
package app.multisend

import app.selection2.ListEntry

internal class LogLoadReceivers(private val channels: List<ListEntry>, private val users: List<ListEntry>) : Function0<Any>{

    override fun invoke(): Any = "loadReceivers ch=${channels.size} us=${users.size}"
}
