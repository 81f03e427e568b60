package app.call.control

/**
 * describeUsers formats the listener at invoke time.
 */
class AddUserToCallMessage(
    private val listener: CallPresenter2
) : () -> String {
    override fun invoke() = "addUserToCall " +
        listener.describeUsers()
}
