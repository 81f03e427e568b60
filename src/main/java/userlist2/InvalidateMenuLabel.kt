package userlist2

/**
 * Debug line posted before the user list's menu is redrawn.
 */
object InvalidateMenuLabel : () -> Any {
    override fun invoke(): Any = "invalidateOptionsMenu"
}
