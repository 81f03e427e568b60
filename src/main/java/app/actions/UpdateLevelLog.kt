/*
 * A () -> String log message with the level name in backticks followed by its numeric level; the
 * text is built only when invoked.
 */
package app.actions

internal class UpdateLevelLog(private val levelName: String, private val level: Int) : () -> String {
    override fun invoke() = StringBuilder().append("updateSelectedBeaconLevel: ")
        .append("levelName: ").append('`').append(levelName).append('`')
        .append(", level=").append(level).toString()
}
