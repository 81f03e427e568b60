/*
 * Supplies the fixed log text for an emergency long tap.
 */
package app.dispatch9

object LongTapLog: () -> String {
	override fun invoke() = "onEmergencyLongTap"
}
