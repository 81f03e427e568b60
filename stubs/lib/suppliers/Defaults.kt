// Stand-in for Firebase (Crashlytics settings and measurement) internals, which no registry here
// serves; R8 merged them into the app's ConfigHelper and EventBus under these package names.
package suppliers

/**
 * Default values used when no remote value is set.
 */
object Defaults {
    @JvmField
    val values: Map<String, Any> = emptyMap()
}
