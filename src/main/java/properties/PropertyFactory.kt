package properties

/**
 * Build-time properties in the form the app compares them.
 */
object PropertyFactory {

    /**
     * A certificate fingerprint as resources write it ("AB:CD:..") in the form verifySignatures
     * compares it: uppercase hex digits without separators.
     */
    @JvmStatic
    fun mapToFingerprint(value: String): String = value.replace(":", "").uppercase()
}
