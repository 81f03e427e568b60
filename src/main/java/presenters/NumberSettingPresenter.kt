package presenters

import views.SettingView

/**
 * Holds a number setting while it is edited; changed records that the value differs from the one
 * it started with.
 */
class NumberSettingPresenter(var value: Int?) {
    var changed: Boolean = false

    /**
     * Shows the value; when notify is set, even an unchanged value is pushed to the view.
     */
    fun refresh(view: SettingView, notify: Boolean) {
        if (notify || changed) {
            view.showValue(value)
        }
    }
}
