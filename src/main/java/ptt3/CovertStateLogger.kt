package ptt3

import app.config.UserEntity

/**
 * Debug line posted when the user's covert emergency state is read.
 */
class CovertStateLogger(private val user: UserEntity) : () -> Any {
    override fun invoke(): Any = "covertEmergencyActive=${user.covertEmergencyActive}"
}
