/*
 * Returns whether the owner's feature manager has EmcFeature, checked again on each call.
 */
package app.features.status

import app.issue.EmcFeature

class EmcFeatureFlag(private val owner: FeatureStatusFactory) : Function0<Any> {
  override fun invoke(): Any {
    return owner.featureManager.hasFeature(EmcFeature::class.java)
  }
}
