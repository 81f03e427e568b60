/*
 * Orders sensor tests by step number; compareValues puts a missing step or number before any
 * number.
 */
package app.valviro.test

import app.valviro.check.SensorTest
import java.util.Comparator

class StepComparator<T> : Comparator<SensorTest> {

  override fun compare(o1: SensorTest, o2: SensorTest): Int {
    return compareValues(o1.getStep()?.num, o2.getStep()?.num)
  }
}
