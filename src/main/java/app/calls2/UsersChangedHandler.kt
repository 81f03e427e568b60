/*
 * Logs a users event, then replaces the active call state's user list.
 */
package app.calls2

internal class UsersChangedHandler(
    private val store: PtvmCallManager,
    private val state: PtvmCallManager.ActiveCallState
) : Function1<UsersEvent, Unit> {
    override fun invoke(it: UsersEvent) {
        val event = it
        store.log(UpdateActiveUsersLog(event))

        // toMutableList makes a copy, so later edits to state.users leave the event's list
        // unchanged.
        state.users = event.users.toMutableList()
    }
}
