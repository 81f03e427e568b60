package app.listing

import outcomes.Outcome

/**
 * Dialog that follows one operation until it ends and hands the outcome to its listener.
 */
class OutcomeDialog {

    /** Takes the outcome of an operation that ended without being cancelled. */
    class Listener(@JvmField val onOutcome: ((Outcome) -> Unit)?)
}
