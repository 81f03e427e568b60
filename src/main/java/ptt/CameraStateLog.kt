package ptt

import app.config.UserProfile2

/**
 * Debug line posted when a user's camera is switched on or off.
 */
class CameraStateLog(private val user: UserProfile2, private val enabled: Boolean) : () -> Any {
    override fun invoke(): Any = "camera state user=${user.userId} enabled=$enabled"
}
