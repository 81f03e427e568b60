/*
 * Declares map-side callbacks: tracking turned on or off, a user's marker shown, hidden or
 * selected with its MarkerState, and a nested SelectionCallback reporting dismissal, an index or a
 * list of ids.
 */
package app.tracking

import app.config.UserProfile2

interface MapListener {
    fun onTrackingChanged(isTracking: Boolean)
    fun onUserShown(userProfile: UserProfile2, state: UserLocationPresenter.MarkerState)
    fun onUserHidden(userProfile: UserProfile2, state: UserLocationPresenter.MarkerState)

    fun onUserSelected(userProfile: UserProfile2)
    fun setSelectionCallback(callback: SelectionCallback)

    interface SelectionCallback {
        fun onDismissed()
        fun onIndexSelected(index: Int)
        fun onIdsSelected(ids: List<Int>)
    }
}
