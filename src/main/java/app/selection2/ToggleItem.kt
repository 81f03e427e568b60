/*
 * Selectable entry whose state lives in selected3, apart from the inherited selected field.
 */
package app.selection2

class ToggleItem(index: Int, name: String) : SelectableBase(index, name) {
    var selected3: Boolean = false

    override fun setSelected(selected: Boolean) {
        selected3 = selected
    }

    override fun isSelected(): Boolean {
        return selected3
    }
}
