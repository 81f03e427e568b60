/*
 * Returns the current user's "max_list_len" setting, or an empty string when that setting is null.
 */
package app.features.status

internal class MaxListLengthText(

    private val owner: MiscCategoryFactory

) : () -> Any? {

    override fun invoke(): Any? {

        val user = owner.userManager.getCurrentUser()

        return user.getSetting("max_list_len") ?: ""
    }
}
