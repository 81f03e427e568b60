/*
 * Lazy log text pairing a user with its current channel.
 */
package app.user

import app.config.ChannelEntity
import app.config.UserEntity

class UserUpdateLog(
	val user: UserEntity,
	val channel: ChannelEntity
) : Function0<String> {
	override fun invoke(): String = "currentUserUpdate u=$user c=$channel"
}
