package app.selection

/**
 * An event of the user selection: a profile added, removed or updated, or the selection cleared
 * or reset.
 */
abstract class SelectionState
