package led

/**
 * The device's status display that LedDisplayController drives; exit releases it.
 */
interface LedDisplay {
    fun exit()
}
