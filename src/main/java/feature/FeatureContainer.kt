package feature

import app.feature3.ItemSource

/**
 * Flags are mutable because the manager flips enabled in place on the stored container.
 */
data class FeatureContainer(
        @JvmField val clazz: Class<out ItemSource>,
        @JvmField val instance: ItemSource,
        @JvmField var enabled: Boolean = true,
        @JvmField var hide: Boolean = false,
        @JvmField var lock: Boolean = false
)
