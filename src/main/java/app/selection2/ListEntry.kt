package app.selection2

/**
 * An entry of a selection list: a selectable item, a bound item class or a selection state holder.
 */
interface ListEntry
