/*
 * Exposes the current user as a stream that emits again whenever the user or the current channel
 * changes. The stream begins with the cached current user. The work is subscribed on the io
 * scheduler and delivered on the main scheduler, and each item passes through
 * ErrorHandler.SUBSCRIBE_FEATURES. The other reads pass straight through to UserRepository.
 */
package app.user

import app.config.ChannelEntity
import app.config.UserEntity
import app.connect.ErrorHandler
import app.directory.CurrentChannelProvider
import app.directory.UserRepository
import logging.logDebug
import app.rx.SchedulerProvider
import io.reactivex.Observable

class UserStateRepository(
	val schedulerProvider: SchedulerProvider,
	val userRepository: UserRepository,
	val channelRepository: CurrentChannelProvider
) : UserStateSource {

	override fun observeCurrentUser(): Observable<Any?> {
		// combineLatest emits nothing until both sources have emitted, so startWith supplies an
		// immediate first value.
		return Observable.combineLatest<UserEntity, ChannelEntity, Any?>(
			userRepository.currentUserFlow,
			channelRepository.currentChannel,
			{ u: UserEntity, c: ChannelEntity ->
				logDebug(UserUpdateLog(u, c))
				// The channel only triggers an emission and is logged. The emitted value is the
				// user alone.
				u
			}
		)
			.startWith(userRepository.currentUser)
			.doOnNext(ErrorHandler.SUBSCRIBE_FEATURES)
			.subscribeOn(schedulerProvider.ioScheduler())
			.observeOn(schedulerProvider.mainScheduler())
	}

	override fun getUsers(p: Int): List<UserEntity> = userRepository.getUsers(p)

	override fun getCurrentUser(): UserEntity? = userRepository.currentUser

}
