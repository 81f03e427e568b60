/*
 * Function object passing the adapter's any-selected flag to the fragment's updateMenuActions.
 */
package app.filter

class UpdateMenuActionsReference(private val receiver: SelectReceiversFragment) : (Boolean) -> Unit {
    override fun invoke(booleanValue: Boolean) {
        receiver.updateMenuActions(booleanValue)
    }
}
