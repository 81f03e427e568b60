// Stand-in for the Kontakt.io proximity SDK's service-ready callback (vendor SDK, not on Maven).
package proximity

/**
 * Told when the scanning service is bound and scans can start.
 */
interface OnServiceReadyListener {
    fun onServiceReady()
}
