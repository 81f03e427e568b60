/*
 * Builds a selected status failure line lazily; error must be non-null by then.
 */
package userprofile2

internal class UpdateSelectedStatusFailure(private val error: Throwable?) : Function0<Any?> {
    override fun invoke(): Any? {
        return "Error updating selected status: " + error!!.message
    }
}
