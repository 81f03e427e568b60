package journal

/**
 * The countdown of the current emergency: its ticks, timer, current and last values and running
 * state, as the emergency manager keeps them.
 */
typealias EmergencyJournal = emergency.EmergencyManager.EmergencyTimer
