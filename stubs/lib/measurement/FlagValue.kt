// Stand-in for Firebase (Crashlytics settings and measurement) internals, which no registry here
// serves; R8 merged them into the app's ConfigHelper and EventBus under these package names.
package measurement

/**
 * One set of flag values, read through value().
 */
class FlagValue(private val values: Map<String, Any>) {
    fun value(): Map<String, Any> = values
}
