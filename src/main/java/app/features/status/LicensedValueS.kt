/*
 * Returns the current user's is3dMapGpsPriority config value through the ConfigHelper extension.
 */
package app.features.status

import app.config.ConfigHelper

internal class LicensedValueS(

    private val owner: FeatureStatusFactory

) : () -> Any? {

    override fun invoke() = with(ConfigHelper) { owner.userManager.getCurrentUser().is3dMapGpsPriority() }
}
