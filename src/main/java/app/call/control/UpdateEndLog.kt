package app.call.control

class UpdateEndLog(
    private val userManager: CallPresenter2
) : Function0<Any> {
    /**
     * Pairs with UpdateUserStartLog; both use CallPresenter2.describe for comparable output.
     */
    override fun invoke() = "updateUser end ${CallPresenter2.describe(userManager)}"
}
