package journal

/**
 * The presenter of the emergency red screen: binds the screen and keeps the journal of the
 * current emergency.
 */
typealias EmergencyJournal = app.dispatch9.EmergencyViewModel
