package logging

private const val TAG = "NORVIVEX"

/** Logs at info level through Logger2; the message is built only when logging is on. */
fun logInfo(message: () -> String) {
    Logger2.info(TAG, message)
}

/** Logs at warning level through Logger2; the message is built only when logging is on. */
fun logWarn(message: () -> String) {
    Logger2.warn(TAG, message)
}
