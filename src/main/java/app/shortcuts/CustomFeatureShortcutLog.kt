/*
 * Builds a log line naming the custom feature's simple class name.
 */
package app.shortcuts

import app.feature3.ItemSource

class CustomFeatureShortcutLog(val feature: ItemSource) : () -> String {
    override fun invoke() = "shortcutByFeature custom f=${feature::class.java.simpleName}"
}
