/*
 * Builds a status population failure line from the error message, which requires a non-null error.
 */
package userprofile2

internal class PopulateStatusFailure(private val error: Throwable?) : Function0<Any?> {
    override fun invoke(): Any? {
        return "Failed to populate profile status: " + error!!.message
    }
}
