/*
 * Mutable record of one feature instance with its enabled, hide and lock flags.
 */
package feature

import app.feature3.ItemSource

data class FeatureContainer(
        val clazz: Class<out ItemSource>,
        val instance: ItemSource,
        var enabled: Boolean = true,
        var hide: Boolean = false,
        var lock: Boolean = false
)
