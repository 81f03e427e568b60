/*
 * Builds a headline ItemValue plus extra rows. Each constructor picks the headline's state, and
 * the add methods append rows with state 4 and return this for chaining; lwpState stays 4 unless
 * the third constructor sets it.
 */
package elrolio

import com.norvivex.flex.ptt100.R
import java.util.Locale

internal class ItemBuilder : LwpItemSource {
    val items = ArrayList<ItemValue>()
    var lwpState = 4
    var value: ItemValue

    /**
     * active wins over singular and null counts as false: (t, true, true) gives 1, (t, null, true)
     * gives 3, (t, false, null) gives 2.
     */
    constructor(title: Int, active: Boolean?, singular: Boolean?) {
        val state: Int = if (active == true) {
            1
        } else if (singular == true) {
            3
        } else {
            2
        }
        this.value = ItemValue(title, null, state)
    }

    /**
     * title!! throws on null; singular is fixed false, so state is 1 or 2.
     */
    constructor(title: Int?, active: Boolean) : this(title!!, active, false)

    constructor(enabled: Boolean?, activeState: Int, lwpState: Int) {
        this.lwpState = lwpState
        // enabled true gives state 2; false or null gives 1.
        value = if (enabled == true) {
            val textState = 2
            ItemValue(R.string.lwp_settings_is_enabled, null, textState)
        } else {
            val textState = 1
            ItemValue(R.string.lwp_settings_is_enabled, null, textState)
        }
    }

    constructor(dispatcher: Int, processor: String?) {
        // For example, (5, null) formats to "5 null".
        val formatted = String.format(Locale.ENGLISH, "%d %s", dispatcher, processor)
        value = ItemValue(R.string.lwp_settings_YELLOW_ALARM, formatted, 4)
    }

    fun addFormattedItem(title: Int?, number: Int, text: String?): ItemBuilder {
        val formatted = String.format(Locale.ENGLISH, "%d %s", number, text)
        return this.addItem(title, formatted)
    }

    fun addItem(title: Int?, text: String?): ItemBuilder {
        // A null title drops the row silently.
        if (title != null) {
            items.add(ItemValue(title, text, 4))
        }
        return this
    }

}
