/*
 * Supplies the log text for a plain background location permission denial.
 */
package backgroundlocation

private object PermissionDeniedLog : () -> String {

    override fun invoke() = "background location permission denied"
}
