package emergency

/**
 * Tells the PTT timeout timer whether the timeout applies, read fresh on each call.
 */
class PttTimeoutRequiredProvider(private val manager: EmergencyManager) : () -> Boolean {
    override fun invoke(): Boolean = manager.isPttTimeoutEnabled()
}
