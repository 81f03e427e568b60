/*
 * Selectable entry whose state lives in selected2, apart from the inherited selected field.
 */
package app.selection2

class ChoiceItem(index: Int, name: String) : SelectableBase(index, name) {
    var selected2: Boolean = false

    override fun setSelected(selected: Boolean) {
        selected2 = selected
    }

    override fun isSelected(): Boolean {
        return selected2
    }
}
