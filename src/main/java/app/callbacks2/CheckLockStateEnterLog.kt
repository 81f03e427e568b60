/*
 * Builds the entry trace for a lock-state check; the three flags are fixed at construction, but
 * locked is read each time invoke runs.
 */
package app.callbacks2

import com.norvivex.flex.app.main.view.MainDrawerActivity

class CheckLockStateEnterLog(
	private val lockOverridden: Boolean,
	private val toLock: Boolean,
	private val enabled: Boolean
) : () -> String {
	override fun invoke(): String =
		"=>checkAndChangeLockState lockOverridden=${lockOverridden} toLock=${toLock}" +
			" locked=${MainDrawerActivity.isScreenLocked} enabled=${enabled}"
}
