/*
 * Builds log text for a permission result; a null isGranted prints as "null".
 */
package backgroundlocation

private class PermissionResultLog(
    private val isGranted: Boolean?
) : () -> String {

    override fun invoke() = "background location permission: onResult: isGranted=$isGranted"
}
