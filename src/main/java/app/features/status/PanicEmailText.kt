/*
 * Returns the configured panic email address, or an empty string when it is null.
 */
package app.features.status

internal class PanicEmailText(

    private val owner: LwpSubCategoryFactory

) : () -> Any? {

    override fun invoke() = owner.lwpUserProperties.panicEmailAdress ?: ""
}
