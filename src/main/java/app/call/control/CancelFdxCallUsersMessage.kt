/*
 * Fixed log text that CallUserNotifier.cancelFdxCallUsers posts before it cancels for ids.
 */
package app.call.control

object CancelFdxCallUsersMessage : () -> String {
    override fun invoke() = "cancelFdxCall users"
}
