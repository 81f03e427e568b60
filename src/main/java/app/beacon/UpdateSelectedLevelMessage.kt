/*
 * Formats a log line pairing the level's name, in backticks, with its numeric id.
 */
package app.beacon

class UpdateSelectedLevelMessage(val levelName: String, val level: Int) :
    () -> String {
    override fun invoke(): String = "updateSelectedLevel: levelName: `$levelName`, level=$level"
}
