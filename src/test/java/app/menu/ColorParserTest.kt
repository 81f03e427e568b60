package app.menu

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorParserTest {

    @Test
    fun shortHexIsExpandedAndOpaque() {
        assertEquals(ColorParser.parseColor("#ff8800"), ColorParser.parseColor("#f80"))
        assertEquals(0xFFFF8800.toInt(), ColorParser.parseColor("#ff8800"))
    }

    @Test
    fun eightDigitHexKeepsItsAlpha() {
        assertEquals(0x80FF0000.toInt(), ColorParser.parseColor("#80ff0000"))
    }

    @Test
    fun namedColorsIgnoreCase() {
        assertEquals(ColorParser.parseColor("#00ffff"), ColorParser.parseColor("Aqua"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownNameIsRejected() {
        ColorParser.parseColor("notacolor")
    }

    @Test(expected = IllegalArgumentException::class)
    fun fiveCharacterHexIsRejected() {
        ColorParser.parseColor("#ffff")
    }

    @Test
    fun withAlphaScalesTheAlpha() {
        assertEquals(0x80FF0000.toInt(), ColorParser.withAlpha(0xFFFF0000.toInt(), 128 / 255.0 + 0.001))
    }
}
