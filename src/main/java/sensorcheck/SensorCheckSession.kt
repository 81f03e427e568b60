package sensorcheck

import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import io.reactivex.subjects.BehaviorSubject
import java.util.TreeMap

/**
 * One run of the sensor check: the result of each step, in step order, and whether the run is
 * finished (set once its results are shown).
 */
class SensorCheckSession {
    @JvmField
    val results: TreeMap<SensorCheckStep, TestResult> = TreeMap()

    @JvmField
    val finishedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
}
