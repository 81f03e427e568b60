/*
 * Runs the same hasFeature check as ListFeatureAvailable, so availability and enabled state always
 * match.
 */
package app.features.status

import app.history.ChannelController

internal class ListFeatureEnabled(

    private val owner: MiscCategoryFactory

) : () -> Any? {

    override fun invoke() = owner.featureManager.hasFeature(ChannelController::class.java)
}
