// Stand-in for the Kontakt.io proximity SDK's scanned beacon profile (vendor SDK, not on Maven).
package profiles

/**
 * One beacon sighting: its identifiers, advertised name and signal strength.
 */
interface ScannedProfile {
    fun getScopeId(): String
    fun getPrimaryId(): Int
    fun getSecondaryId(): Int
    fun getName(): String?
    fun getRssi(): Int
    fun getNetworkId(): Int
    fun getTxPower(): Int
}
