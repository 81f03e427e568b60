/*
 * Contract for entries whose selection flag can be set and read.
 */
package app.selection2

interface Selectable {
    fun setSelected(selected: Boolean)

    fun isSelected(): Boolean
}
