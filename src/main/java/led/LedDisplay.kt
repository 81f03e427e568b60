package led

/**
 * The device's status display that LedDisplayController drives; exit releases it.
 */
interface LedDisplay {
    fun exit()

    /**
     * Shows the three lines of text. The service sets the first screen up with the flag true;
     * status updates show the text with it false.
     */
    fun show(line1: String, line2: String, line3: String, flag: Boolean)
}
