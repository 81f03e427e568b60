/*
 * A function object that connects the feature's map presenter when invoked.
 */
package app.session2

import app.map4.MapFeature

object ServiceLifecycleHandler : (MapFeature) -> Unit {
    override fun invoke(feature: MapFeature) {
        feature.mapPresenter.connect()
    }
}
