package app.listing

import app.list.ProfileStatusHolder

/**
 * Posted after a view's contents changed. Kind 6 lays out again the status text of a
 * ProfileStatusHolder, whose text length may have changed.
 */
class RefreshRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (target as ProfileStatusHolder).statusTextView.requestLayout()
        }
    }
}
