// Stand-in for Firebase (Crashlytics settings and measurement) internals, which no registry here
// serves; R8 merged them into the app's ConfigHelper and EventBus under these package names.
package remoteconfig

/**
 * One set of remote config values, read through value().
 */
class ConfigProvider(private val values: Map<String, Any>) {
    fun value(): Map<String, Any> = values
}
