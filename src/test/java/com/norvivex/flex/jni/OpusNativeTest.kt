package com.norvivex.flex.jni

import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpusNativeTest {

    @Test
    fun classLoadsWithoutTheNativeCodecAndCallsFailAsLinkErrors() {
        // no native opus library on this host: loading the class must still succeed
        assertThrows(UnsatisfiedLinkError::class.java) { OpusNative.DecoderCreate(48000) }
    }
}
