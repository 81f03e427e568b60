/*
 * Builds, only when invoked, a stop-event log line with the presenter's current user id and every
 * active user id.
 */
package app.call.control

class EventStopLog(
    private val  userManager: CallPresenter2
) : Function0<Any> {
    override fun invoke() = "updateUser UserState=EventStop currentUserId=${userManager.getCurrentUser().userId} activeUsersIds=${userManager.activeUsers.map { it.userId }}"
}
