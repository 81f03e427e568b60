/*
 * Builds, when invoked, a debug line with the repository's last resolved and last shown
 * level-to-location pairs.
 */
package app.errors

internal class FindLocationLog(
    private val repo: IndoorPositionsRepoImpl
) : Function0<String> {
    override fun invoke(): String {
        return "findSuitableLocation: lastResolvedLevelToLocation: ${repo.lastResolvedLevelToLocation}, lastShowedLevelToLocation: ${repo.lastShowedLevelToLocation}"
    }
}
