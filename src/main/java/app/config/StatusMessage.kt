package app.config

/**
 * A predefined status message the user can pick and send; the shortcuts (app.shortcut3.Shortcut)
 * are the status messages the lists show.
 */
interface StatusMessage
