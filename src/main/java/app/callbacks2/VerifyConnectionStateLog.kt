/*
 * Trace text for the connection-state check; state and reason are read when invoke runs.
 */
package app.callbacks2

import app.connection3.ConnectionInfo

class VerifyConnectionStateLog(
	private val connectionState: ConnectionInfo
) :
	() -> String {

	override fun invoke(): String =
		"verifyConnectionStateOnStart state=${connectionState.state}" +
			" reason=${connectionState.reason}"
}
