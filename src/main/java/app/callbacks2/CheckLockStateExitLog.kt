/*
 * Exit counterpart of the entry trace: same fields and format, prefixed with <=, and locked is
 * likewise read at invoke time.
 */
package app.callbacks2

import com.norvivex.flex.app.main.view.MainDrawerActivity

class CheckLockStateExitLog(
	private val lockOverridden: Boolean,
	private val toLock: Boolean,
	private val enabled: Boolean
) : () -> String {
	override fun invoke(): String =
		"<=checkAndChangeLockState lockOverridden=${lockOverridden} toLock=${toLock}" +
			" locked=${MainDrawerActivity.isScreenLocked} enabled=${enabled}"
}
