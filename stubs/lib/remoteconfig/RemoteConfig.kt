// Stand-in for Firebase (Crashlytics settings and measurement) internals, which no registry here
// serves; R8 merged them into the app's ConfigHelper and EventBus under these package names.
package remoteconfig

import suppliers.Defaults

/**
 * Supplies the remote config in force; until values are fetched it holds the defaults.
 */
object RemoteConfig {
    @JvmField
    val supplier: java.util.function.Supplier<Any> =
        java.util.function.Supplier { ConfigProvider(Defaults.values) }
}
