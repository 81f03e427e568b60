package signal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Offline panic call: only a NONE signal blocks the call; NR and TD-SCDMA readings are bucketed
 * with the WCDMA thresholds.
 */
class SignalLevelTest {
    @Test
    fun onlyNoSignalBlocksAndNewNetworksUseWcdmaThresholds() {
        assertFalse(SignalLevel.NONE.isDecent())
        assertTrue(SignalLevel.UNKNOWN.isDecent())
        assertEquals(SignalLevel.GOOD.getThreshold(NETWORK_TYPE_WCDMA), SignalLevel.GOOD.getThreshold(NETWORK_TYPE_NR))
        assertEquals(SignalLevel.GOOD.getThreshold(NETWORK_TYPE_WCDMA), SignalLevel.GOOD.getThreshold(NETWORK_TYPE_TDSCDMA))
        assertEquals(0, SignalLevel.GREAT.getThreshold(NETWORK_TYPE_UNKNOWN))
    }
}
