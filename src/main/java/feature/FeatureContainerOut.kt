/*
 * A read-only snapshot of a FeatureContainer's fields, taken at the moment of a change.
 */
package feature

import app.feature3.ItemSource

data class FeatureContainerOut(
        @JvmField val featureClass: Class<out ItemSource>,
        val instance: ItemSource,
        val enabled: Boolean,
        val hide: Boolean,
        val lock: Boolean)
{
    /**
     * Later changes to the live container's flags do not alter this copy.
     */
    constructor(container:FeatureContainer)
    : this(
            container.clazz,
            container.instance,
            container.enabled,
            container.hide,
            container.lock)
}
