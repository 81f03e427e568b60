package optionsview

import options.OptionValue

/**
 * A view that shows which value is selected for an options key.
 */
interface OptionsView {
    fun showSelection(key: String, value: OptionValue)
}
