/*
 * A () -> String log message naming the level id passed to getLevelNameById.
 */
package app.actions

internal class LevelNameByIdLog(private val levelId: Int) : () -> String {
    override fun invoke() = "getLevelNameById: levelId=$levelId"
}
