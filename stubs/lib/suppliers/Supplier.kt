// Stand-in for Firebase (Crashlytics settings and measurement) internals, which no registry here
// serves; R8 merged them into the app's ConfigHelper and EventBus under these package names.
package suppliers

/**
 * Supplies a value on each get().
 */
interface Supplier {
    fun get(): Any?
}
