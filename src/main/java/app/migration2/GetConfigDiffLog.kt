/*
 * Fixed log message written before the migration diff is computed.
 */
package app.migration2

object GetConfigDiffLog : () -> String {
    override fun invoke(): String {
        return "getConfigDiff"
    }
}
