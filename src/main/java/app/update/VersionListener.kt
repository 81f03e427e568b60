package app.update

import listeners.BaseListener

/**
 * Told when the version offered for update changes.
 */
interface VersionListener : BaseListener {
    fun onVersionChanged()
}
