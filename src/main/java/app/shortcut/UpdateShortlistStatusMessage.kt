/*
 * Builds a message that includes the stored shortlist flag, true or false.
 */
package app.shortcut

class UpdateShortlistStatusMessage(private val isAddingToShortlist: Boolean) :  () -> String{
    override fun invoke() = "updateShortlistStatus: isAddingToShortlist=$isAddingToShortlist"
}
