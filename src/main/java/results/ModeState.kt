package results

/**
 * One mode the screen can be in, by name.
 */
class ModeState(val name: String) {
    override fun toString() = name
}
