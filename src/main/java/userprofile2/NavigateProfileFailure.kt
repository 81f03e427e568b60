/*
 * Builds a navigation failure line from the error's message; error must be non-null when the text
 * is built.
 */
package userprofile2

internal class NavigateProfileFailure(private val error: Throwable?) : Function0<Any?> {
    override fun invoke(): Any? {
        return "Failed to navigate to user profile: " + error!!.message
    }
}
