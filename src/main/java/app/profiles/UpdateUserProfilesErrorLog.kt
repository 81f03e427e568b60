/*
 * Supplies, on invoke, the error line for a failed profile load stream.
 */
package app.profiles

class UpdateUserProfilesErrorLog(val error: Throwable) : Function0<Any> {
    override fun invoke(): Any = "updateUserProfiles error: ${error.message}"
}
