package com.norvivex.flex

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoQualityConfigTest {

    @Test
    fun profilePresetTakesTheFieldsTheJsonSets() {
        val config = VideoQualityConfig.parse("""{"profile":"low","fps":12,"fcam":false}""")
        assertEquals(VideoQualityConfig(320, 100, 12, false, false, true), config)
    }

    @Test
    fun unreadableOrMissingConfigFallsBackToOptimal() {
        val optimal = VideoQualityConfig(200, 20)
        assertEquals(optimal, VideoQualityConfig.parse("{not json"))
        assertEquals(optimal, VideoQualityConfig.parse(""))
    }
}
