package compass

import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompassView2Test {

    @Test
    fun hiddenWhileFacingNorthAndShownRotatedWhenTurnedAway() {
        val view = CompassView2(RuntimeEnvironment.getApplication())
        view.update(359.5)
        view.isEnabled = true
        assertEquals(View.INVISIBLE, view.visibility)

        view.update(90.0)

        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(90f, view.rotation, 0f)
        assertEquals(1f, view.alpha, 0f)
    }
}
