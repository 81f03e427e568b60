package app.valviro.check

import org.robolectric.RuntimeEnvironment
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MovementTestTest {

    @Test
    fun movementCheckWithoutMotionSensorsFailsWithCode1600() {
        val check = MovementTest(RuntimeEnvironment.getApplication())

        val result = check.execute().blockingFirst()

        assertEquals(SensorCheckStep.MOVEMENT, result.step)
        assertEquals(1600, result.errorCode)
    }
}
