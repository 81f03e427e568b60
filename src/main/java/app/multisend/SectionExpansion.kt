package app.multisend

import app.selection2.ClassBinding
import app.selection2.SelectableBase

/**
 * Expands or collapses the section under this header: every row of the header's item class is
 * shown or hidden, and the adapter redraws its rows.
 */
fun ClassBinding.showSubItems(adapter: SelectionAdapter, show: Boolean) {
    for (entry in adapter.items) {
        if (itemClass.isInstance(entry)) {
            (entry as SelectableBase).visible = show
        }
    }
    adapter.notifyDataSetChanged()
}
