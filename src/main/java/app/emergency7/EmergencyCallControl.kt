package app.emergency7

interface EmergencyCallControl {

    /**
     * The return type is nullable; callers must handle a null result.
     */
    fun disposables(): io.reactivex.disposables.CompositeDisposable?

    fun startPttCounter(sendEvent: Boolean)

    fun startTransmit()

    fun stopTransmit()

    fun endTransmit()

    fun stopPttCounter()

    fun setMuted(value: Boolean)
}
