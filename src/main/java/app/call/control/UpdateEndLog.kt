package app.call.control

class UpdateEndLog(
    private val userManager: CallPresenter2
) : Function0<Any> {
    /**
     * Pairs with UpdateUserStartLog; both use describeUsers for comparable output.
     */
    override fun invoke() = "updateUser end ${userManager.describeUsers()}"
}
