/*
 * Builds a log line naming the multi-custom feature's simple class name.
 */
package app.shortcuts

import app.feature3.ItemSource

class MultiCustomFeatureShortcutLog(val feature: ItemSource) : () -> String {
    override fun invoke() = "shortcutByFeature multi custom f=${feature::class.java.simpleName}"
}
