package app.device.receiver

/**
 * Told when the thing it watches (a button, a key receiver) starts.
 */
interface StartListener {
    fun onStart()
}
