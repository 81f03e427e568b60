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
