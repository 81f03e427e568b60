package com.norvivex.flex.features.reset_password

import app.connection3.ConnectionInfo

/**
 * Shows a connection change on the reset password screen (run on its UI thread): without a
 * synchronised connection, or with no status at all, the screen shows the network error (-3) and
 * takes no input; once synchronised again it goes from the network error back to idle. Other
 * results stay as they are while connected.
 */
class ConnectionStateAction(
    private val status: ConnectionInfo?,
    private val activity: ResetPasswordActivity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (status?.state == ConnectionInfo.ConnectionState.Synchronised) {
            if (activity.getLastResult() == -3) activity.reset()
        } else {
            activity.setLastResult(-3)
        }
    }
}
