package app.emergency7

class LoadPttTimeoutMaxValueRef(private val receiver: EmergencyManager) : () -> Any {
    /**
     * Not a message: returns the configured value, fetched fresh on each invoke.
     */
    override fun invoke() = receiver.userInteractor.getUserConfig().pttTimeoutMaxValue
}
