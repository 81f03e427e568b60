package events

/**
 * Sent to the user list's check-mode listeners each time the list's check mode is set; checkMode
 * is true while users can be ticked for selection.
 */
class CheckModeEvent(@JvmField val checkMode: Boolean)
