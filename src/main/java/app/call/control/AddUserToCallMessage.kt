package app.call.control

/**
 * CallPresenter2.describe formats the listener at invoke time.
 */
class AddUserToCallMessage(
    private val listener: CallPresenter2
) : () -> String {
    override fun invoke() = "addUserToCall " +
        CallPresenter2.describe(listener)
}
