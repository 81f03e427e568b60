// Stand-in for Firebase (Crashlytics settings and measurement) internals, which no registry here
// serves; R8 merged them into the app's ConfigHelper and EventBus under these package names.
package measurement

/**
 * The flag values in force; none are set unless added here.
 */
object Flags {
    @JvmField
    val all: FlagValue = FlagValue(emptyMap())
}
