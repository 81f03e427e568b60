/*
 * Builds a FeatureManager with a fresh FeatureObserver, the owner's session, storage and feature
 * map, the owner itself, and the value of ioRunnerLazy, which is forced here.
 */
package app.connect

import app.features3.FeatureManager

internal class FeatureManagerFactory(
    private val owner: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any = FeatureManager(
        owner.FeatureObserver(),
        owner.sessionManager,
        owner.storage,
        owner.featureMap,
        owner,
        owner.ioRunnerLazy.value,
    )
}
