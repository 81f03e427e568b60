/*
 * Trace for a reconnect attempt; connection state, reason and the session's auto-login setting are
 * all read when invoke runs.
 */
package app.callbacks2

import app.connection3.ConnectionInfo

class ReconnectStateLog(
	private val connectionState: ConnectionInfo,
	private val session: ConnectionViewModel
) : () -> String {

	override fun invoke(): String =
		"reconnectToServer state=${connectionState.state}" +
			" reason=${connectionState.reason}" +
			" autoLogin=${session.settings.isAutologin}"
}
