/*
 * Builds a log line naming the feature's simple class name.
 */
package app.shortcuts

import app.feature3.ItemSource

class FeatureShortcutLog(val feature: ItemSource) : () -> String {
    override fun invoke() = "shortcutByFeature f=${feature::class.java.simpleName}"
}
