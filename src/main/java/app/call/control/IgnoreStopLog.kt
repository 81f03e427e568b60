/*
 * Builds, only when invoked, the stop-event log text of EventStopLog with a prefix marking the
 * stop as ignored.
 */
package app.call.control

class IgnoreStopLog(
    private val  userManager: CallPresenter2
) : Function0<Any> {
    override fun invoke() = "ignore MIN_USER_COUNT updateUser UserState=EventStop currentUserId=${userManager.getCurrentUser().userId} activeUsersIds=${userManager.activeUsers.map { it.userId }}"
}
