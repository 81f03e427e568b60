/*
 * Formats a level identifier into an updateViewWithLevel log line on invocation.
 */
package app.functions

private class LevelIdLog(val levelId: Int) : (() -> Any) {
    override fun invoke() = "updateViewWithLevel(levelID: $levelId)"
}
