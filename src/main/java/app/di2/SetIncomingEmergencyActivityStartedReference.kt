package app.di2

import emergency2.EmergencyManager
import kotlin.jvm.internal.FunctionReference

/**
 * Boolean-taking reference to EmergencyManager.setIncomingEmergencyActivityStarted.
 */
class SetIncomingEmergencyActivityStartedReference(receiver: Any?) :
  Function1<Boolean, Unit>, FunctionReference(
    1,
    receiver,
    EmergencyManager::class.java,
    "setIncomingEmergencyActivityStarted",
    "setIncomingEmergencyActivityStarted(Z)V",
    0
  ) {
  /**
   * The receiver must be an EmergencyManager or the cast throws.
   */
  override fun invoke(p1: Boolean): Unit {
    (receiver as EmergencyManager).emergencyInteractor.incomingEmergencyActivityStartedSubject().onNext(p1)
    return Unit
  }
}
