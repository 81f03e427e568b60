/*
 * Builds a profile update failure line lazily; error must be non-null when invoked.
 */
package userprofile2

internal class SetProfileFailure(private val error: Throwable?) : Function0<Any?> {
    override fun invoke(): Any? {
        return "Failed to set profile: " + error!!.message
    }
}
