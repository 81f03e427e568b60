package com.norvivex.flex.common.view

import com.norvivex.flex.ptt100.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The wave view reads its bar count and gap from attribute indexes 2 and 3 of its styleable;
 * values given in the layout must land there, and absent ones keep the defaults.
 */
@RunWith(RobolectricTestRunner::class)
class AudioInputWaveViewTest {
    @Test
    fun barCountAndGapComeFromTheLayoutAttributes() {
        val context = RuntimeEnvironment.getApplication()
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.waveCount, "7")
            .addAttribute(R.attr.waveGap, "3")
            .build()
        val view = AudioInputWaveView(context, attrs)
        assertEquals(7, view.barCount)
        assertEquals(3, view.barGap)

        val plain = AudioInputWaveView(context, Robolectric.buildAttributeSet().build())
        assertEquals(5, plain.barCount)
        assertEquals(5, plain.barGap)
    }
}
