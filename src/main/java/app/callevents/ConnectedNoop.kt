/*
 * Connected handler whose invoke ignores the event and does nothing.
 */
package app.callevents

/**
 * Connected no-op
 */
internal object ConnectedNoop : (CallEvent.Connected) -> Unit {
    override fun invoke(it: CallEvent.Connected) {
    }
}
