/*
 * Function object that casts its receiver to EmergencyManager and emits the given flag on the
 * incoming-emergency state stream.
 */
package app.di2

import emergency2.EmergencyManager

class SetIncomingEmergencyActivityStartedReference(val receiver: Any?) : Function1<Boolean, Unit> {
  override fun invoke(p1: Boolean): Unit {
    (receiver as EmergencyManager).emergencyInteractor.incomingEmergencyState().onNext(p1)
    return Unit
  }
}
