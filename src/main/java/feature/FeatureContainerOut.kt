package feature

import app.feature3.ItemSource

/**
 * Holds the flag values from when it was built, so later changes to the container do not alter it.
 */
data class FeatureContainerOut(
        @JvmField val featureClass: Class<out ItemSource>,
        @JvmField val instance: ItemSource,
        @JvmField val enabled: Boolean,
        @JvmField val hide: Boolean,
        @JvmField val lock: Boolean)
{
    constructor(container:FeatureContainer)
    : this(
            container.clazz,
            container.instance,
            container.enabled,
            container.hide,
            container.lock)
}
