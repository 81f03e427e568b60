package app.dispatch9

import app.feature3.FeatureHandle
import app.session4.VideoCallView

class EmergencyStopAction(private val owner: EmergencyViewModel) : (FeatureHandle<*>) -> Unit {
	/**
	 * Any handle that is not a VideoCallView throws ClassCastException.
	 */
	override fun invoke(it: FeatureHandle<*>) {
		(it as VideoCallView).cancelCall()
	}
}
