/*
 * Log line naming a feature class during initAll.
 */
package feature

import app.feature3.ItemSource

class FeatureNameLog(val featureClass:Class<out ItemSource>):()->String
{
    override fun invoke(): String =  "initAll: ${featureClass.simpleName}"
}
