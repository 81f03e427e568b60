/*
 * Returns the current user's boolean config value stored under the key "adic".
 */
package app.features.status

internal class AdicEnabled(

    private val owner: MiscCategoryFactory

) : () -> Any? {

    override fun invoke() = owner.userManager.getCurrentUser().getBooleanConfig("adic")
}
