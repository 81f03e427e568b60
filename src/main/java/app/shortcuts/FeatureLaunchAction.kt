/*
 * When invoked, launches the feature through the shared launcher, using the feature class's
 * canonical name as its id and passing an empty Bundle.
 */
package app.shortcuts

import android.content.Context
import android.os.Bundle
import app.feature3.ItemSource

internal class FeatureLaunchAction(
    private val shortcutStore: ShortcutDependencies,
    private val feature: ItemSource
) : (Context) -> Unit {
    override fun invoke(context: Context): Unit {
        val featureId = feature::class.java.canonicalName
        shortcutStore.featureLauncher.launch(featureId, Bundle())
    }
}
