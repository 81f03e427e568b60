/*
 * Builds, when invoked, a debug line showing one level-to-location pair.
 */
package app.errors

internal class WrapLevelToLocationLog(private val levelToLocation: Pair<Int, Int>) : Function0<String> {
    override fun invoke(): String {
        return "wrapCurrentPosToContentCover: levelToLocation: $levelToLocation"
    }
}
