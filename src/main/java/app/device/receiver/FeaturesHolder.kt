/*
 * Holds its features only through a weak reference, so getFeatures returns null once they have
 * been collected.
 */
package app.device.receiver

import app.fenbetec.PttFeatures
import java.lang.ref.WeakReference

abstract class FeaturesHolder(features: PttFeatures) {

	private val featuresRef: WeakReference<PttFeatures> = WeakReference<PttFeatures>(features)

	fun getFeatures(): PttFeatures? = featuresRef.get()
}
