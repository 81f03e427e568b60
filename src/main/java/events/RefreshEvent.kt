package events

/**
 * Posted on the event bus when the shown lists must be reloaded; it carries nothing.
 */
object RefreshEvent
