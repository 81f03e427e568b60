/*
 * Bundles the shortcut store, the feature manager, the launcher and the schedulers with a
 * concurrent Int-keyed shortcut cache, which ShortcutManagerImpl.clear empties.
 */
package app.shortcuts

import app.features3.FeatureManager
import app.model.ProfileBase
import app.rx.SchedulerProvider
import launcher.FeatureLauncher
import java.util.concurrent.ConcurrentHashMap

class ShortcutDependencies(
    val shortcutStore: ShortcutStore,
    val featureManager: FeatureManager,
    val featureLauncher: FeatureLauncher,
    val schedulerProvider: SchedulerProvider
) {
    val shortcutCache = ConcurrentHashMap<Int, ProfileBase>()
}
