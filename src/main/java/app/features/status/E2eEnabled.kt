/*
 * Reports end-to-end as enabled when the shared feature manager currently holds an E2eFeature,
 * checked anew on every call.
 */
package app.features.status

import actions2.E2eFeature

class E2eEnabled(private val e2eFactory: FeatureStatusFactory) : () -> Boolean {
  override fun invoke(): Boolean = e2eFactory.featureManager.hasFeature(E2eFeature::class.java)
}
