/*
 * Supplies the log text for a don't-ask-again background location denial.
 */
package backgroundlocation

private object PermissionDeniedAskAgainLog : () -> String {

    override fun invoke() = "background location permission denied: don't ask again"
}
