/*
 * Read access to the current user, its update stream and the users returned for p.
 */
package app.user

import app.config.UserEntity
import io.reactivex.Observable

interface UserStateSource {
	fun observeCurrentUser(): Observable<Any?>
	fun getUsers(p: Int): List<UserEntity>
	fun getCurrentUser(): UserEntity?
}
