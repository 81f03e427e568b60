package app.emergency11

/**
 * Sent through the video emergency screen's action channel when its user button is long-pressed.
 */
object VideoStatusLongClickEvent
