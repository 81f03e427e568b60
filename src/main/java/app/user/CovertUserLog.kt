/*
 * Lazy log text showing whether the user's covert emergency is active.
 */
package app.user

import app.config.UserEntity

class CovertUserLog(
	val user: UserEntity
) : Function0<String> {
	override fun invoke(): String {
		return "currentUserUpdate covertActive=" + user.covertEmergencyActive
	}
}
