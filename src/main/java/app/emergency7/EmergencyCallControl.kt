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

    /**
     * A handle on the delayed transmits scheduled by startPttCounter; disposing it cancels them.
     */
    fun alarmSubscription(): io.reactivex.disposables.Disposable

    /** Applies the audio routing for the current state again. */
    fun resumeAudio()

    /** Starts the counter sound for a countdown of vibrationTimeMs, unless it is a restart. */
    fun setupEmergency(vibrationTimeMs: Long, isCrash: Boolean, isRestart: Boolean)

    /** Drops delayed transmits from before the restart, then resumes the audio. */
    fun restartEmergency()
}
