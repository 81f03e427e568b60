/*
 * Builds a profile population failure line on invocation; a null error throws at that point.
 */
package userprofile2

internal class PopulateProfileFailure(private val error: Throwable?) : Function0<Any?> {
    override fun invoke(): Any? {
        return "Failed to populate profile: " + error!!.message
    }
}
