/*
 * Receives UserLocationPresenter's output. Each user callback carries that user's computed
 * MarkerState, and onLocationLost follows repeated availability loss.
 */
package app.tracking

import app.config.UserProfile2

interface UserPresenterListener {
    fun onCurrentUserChanged(userProfile: UserProfile2, state: UserLocationPresenter.MarkerState)
    fun onLocationLost()
    fun onUserUpdated(userProfile: UserProfile2, state: UserLocationPresenter.MarkerState)
    fun onUserRemoved(userProfile: UserProfile2?, state: UserLocationPresenter.MarkerState)
}
