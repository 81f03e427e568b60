package app.di2

import app.call3.CallSignalSenderImpl
import cw.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import fw.Scope2

class PtvCallNotificationFactory: (Scope2, ParametersHolder) -> CallSignalSenderImpl {
  override fun invoke(scope: Scope2, params: ParametersHolder): CallSignalSenderImpl {
    // Only the named binding is used, so changing the string changes which signal source the
    // sender receives.
    return CallSignalSenderImpl(
      callSignalSource = scope.get(StringQualifier("PtvCallNotificationMessages"))
    )
  }
}
