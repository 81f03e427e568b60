/*
 * Builds log text from the owner's controller, reading the maximum and enabled flag when invoked.
 */
package app.dispatch9

class PttTimeoutLog(private val owner: EmergencyViewModel) : () -> String {
	override fun invoke() = "bindPttTimeoutFeature timerValue=" + owner.emergencyInteractor.getPttTimeoutMaxValue() + " isDef=" + owner.emergencyInteractor.isPttTimeoutEnabled()
}
