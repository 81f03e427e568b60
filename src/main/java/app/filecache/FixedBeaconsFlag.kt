package app.filecache

import app.features3.FeatureManager
import app.indoor5.IndoorFeature
import app.mapping.ResultMapper
import io.reactivex.Observable
import wrapper.Container

/**
 * Whether fixed beacons are in use: the indoor feature is enabled and the fixed-beacons model is
 * on. A new value follows each change of the indoor feature.
 */
val FeatureManager.isFixedBeaconsEnabled: Observable<Container<Boolean?>>
    get() = observeFeature(IndoorFeature::class.java)
        .map { Container<Boolean?>(ResultMapper.isFixedBeaconsEnabled(it)) }
