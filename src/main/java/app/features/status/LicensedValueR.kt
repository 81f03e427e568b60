/*
 * Returns the current user's is3dMapGpsOutside config value through the ConfigHelper extension.
 */
package app.features.status

import app.config.ConfigHelper

internal class LicensedValueR(

    private val owner: FeatureStatusFactory

) : () -> Any? {

    override fun invoke() = with(ConfigHelper) { owner.userManager.getCurrentUser().is3dMapGpsOutside() }
}
