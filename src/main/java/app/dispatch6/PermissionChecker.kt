/*
 * Reports whether the app currently holds the permissions it needs.
 */
package app.dispatch6

interface PermissionChecker {
    fun hasPermissions(): Boolean
}
