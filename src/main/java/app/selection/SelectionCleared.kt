/*
 * A SelectionState variant that carries no data, unlike the added and removed variants.
 */
package app.selection

class SelectionCleared : SelectionState()
