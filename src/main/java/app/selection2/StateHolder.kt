/*
 * List entry carrying one SelectionState, starting at None.
 */
package app.selection2

class StateHolder : ListEntry {
    var state: SelectionState = SelectionState.None
}
