/*
 * Returns whether the owner's feature manager has IndoorFeature, checked again on each call.
 */
package app.features.status

import app.indoor5.IndoorFeature

class IndoorFeatureFlag(private val owner: FeatureStatusFactory) : Function0<Any> {
  override fun invoke(): Any {
    return owner.featureManager.hasFeature(IndoorFeature::class.java)
  }
}
