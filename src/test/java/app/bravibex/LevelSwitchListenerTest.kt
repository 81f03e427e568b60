package app.bravibex

import org.robolectric.RuntimeEnvironment
import com.norvivex.flex.features.map.common.view.mapbox.bravibex.LevelSwitchView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LevelSwitchListenerTest {

    @Test
    fun pickedLabelReachesTheViewAsLevelAndOthersAreIgnored() {
        val view = LevelSwitchView(RuntimeEnvironment.getApplication())
        val picked = mutableListOf<Int>()
        view.onLevelSelected = { picked += it }
        val listener = LevelSwitchListener(view)

        listener.onItemSelected("-1")
        listener.onItemSelected("EG")

        assertEquals(listOf(-1), picked)
    }
}
