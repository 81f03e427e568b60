/*
 * True when the feature manager reports the ChannelController feature through hasFeature.
 */
package app.features.status

import app.history.ChannelController

internal class ListFeatureAvailable(

    private val owner: MiscCategoryFactory

) : () -> Any? {

    override fun invoke() = owner.featureManager.hasFeature(ChannelController::class.java)
}
