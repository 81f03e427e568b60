package releasables

/**
 * Something that holds a resource until it is released; SwitchFunction's release handler calls
 * release on each item it is given.
 */
interface Releasable {
    fun release()
}
