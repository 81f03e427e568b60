/*
 * Contract for one check step: execute emits its TestResult stream, stop releases resources, and a
 * cancel action is optional.
 */
package app.valviro.check

import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult
import io.reactivex.Observable

interface SensorTest {

    fun execute(): Observable<TestResult>;

    fun stop();

    fun getCancelAction(): Runnable?;

    fun getStep(): SensorCheckStep?;
}
