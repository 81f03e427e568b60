package com.norvivex.libcapture

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CaptureConfigTest {

    @Test
    fun portraitOrientationSwapsTheFrameSides() {
        val config = CaptureConfig()
        config.videoResolution = CaptureConfig.VideoResolution.VR_1280x720
        config.videoOrientation = 0
        assertEquals(720, config.width)
        assertEquals(1280, config.height)
        config.videoOrientation = 1
        assertEquals(1280, config.width)
        assertEquals(720, config.height)
    }

    @Test
    fun copyKeepsTheCaptureFlagsThatPickAudioAndVideo() {
        val config = CaptureConfig()
        config.captureFlags = 2
        val copy = CaptureConfig(config)
        assertTrue(copy.isCaptureAudio)
        assertFalse(copy.isCaptureVideo)
        config.captureFlags = 3
        assertFalse(copy.isCaptureVideo)
        assertTrue(CaptureConfig(config).isCaptureVideo)
    }
}
