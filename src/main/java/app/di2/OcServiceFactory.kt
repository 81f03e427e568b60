package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usercall.UserCallService

object UserCallServiceFactory: (Scope, ParametersHolder) -> UserCallService {
  /**
   * Creates a new UserCallService on each call and takes nothing from the scope.
   */
  override fun invoke(scope: Scope, params: ParametersHolder): UserCallService {
    return UserCallService()
  }
}
