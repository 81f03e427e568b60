package logging

/**
 * Lazy log calls: the message is built only when the line is logged.
 */
private const val TAG = "norvivex"

fun logV(message: () -> String) {
    Logger2.verbose(TAG, message())
}

fun logi(message: () -> String) {
    Logger2.info(TAG, message())
}

fun logError(message: () -> String) {
    Logger2.error(TAG, message())
}
