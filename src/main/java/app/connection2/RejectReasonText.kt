/*
 * Builds a log line naming a reject type; a null type prints as null.
 */
package app.connection2

import com.norvivex.flex.NorvivexProto

internal class RejectReasonText(val rejectType: NorvivexProto.Reject.RejectType?) :
	() -> String {
	override fun invoke() = "reasonFromReject $rejectType"
}
