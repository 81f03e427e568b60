package views

/**
 * Shows the value of one setting.
 */
interface SettingView {
    fun showValue(value: Int?)
}
