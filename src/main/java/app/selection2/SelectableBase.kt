package app.selection2

/**
 * Base for selectable list entries; subclasses supply setSelected and isSelected.
 */
abstract class SelectableBase(val index: Int, val name: String) : ListEntry, Selectable {
    @JvmField
    var selected: Boolean = true

    /**
     * False while the section holding this entry is collapsed; the row is then bound hidden.
     */
    @JvmField
    var visible: Boolean = true
}
