/*
 * Three selection states; StateHolder starts at None.
 */
package app.selection2

enum class SelectionState {
    None,
    Selected,
    PartialSelected
}
