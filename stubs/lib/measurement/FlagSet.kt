// Stand-in for Firebase (Crashlytics settings and measurement) internals, which no registry here
// serves; R8 merged them into the app's ConfigHelper and EventBus under these package names.
package measurement

import java.util.function.Supplier

/**
 * Supplies the current FlagValue on each get().
 */
object FlagSet {
    @JvmField
    val supplier: Supplier<Any> = Supplier { Flags.all }
}
