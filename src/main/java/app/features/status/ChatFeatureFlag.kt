/*
 * Returns whether the owner's feature manager has ChatFeature, checked again on each call.
 */
package app.features.status

import app.callbacks.ChatFeature

class ChatFeatureFlag(private val owner: MiscCategoryFactory) : Function0<Any> {
  override fun invoke(): Any {
    return owner.featureManager.hasFeature(ChatFeature::class.java)
  }
}
