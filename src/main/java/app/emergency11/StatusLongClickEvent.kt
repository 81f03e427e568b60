package app.emergency11

/**
 * Sent to the red emergency screen's view model when the status area is long-pressed.
 */
object StatusLongClickEvent
