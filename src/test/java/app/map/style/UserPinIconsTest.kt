package app.map.style

import org.robolectric.RuntimeEnvironment
import app.tracking.MarkerSelection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserPinIconsTest {

    @Test
    fun buildsOneNamedIconPerSelectionButNoneForCurrentRadioUser() {
        val icons = UserPinIcons(RuntimeEnvironment.getApplication()).icons
        assertEquals(24, icons.size)
        assertEquals(24, icons.values.map { it.first }.toSet().size)
        assertEquals(
            "icon-name-emergency-other-pin",
            icons[MarkerSelection(talking = false, timePassed = false, current = false, bridge = false, emergency = true)]?.first
        )
        assertNull(icons[MarkerSelection(talking = false, timePassed = false, current = true, bridge = true, emergency = false)])
    }
}
