package app.di2

import org.koin.android.ext.koin.androidContext
import app.beacon2.ImportBeaconsUseCase
import app.users2.UserManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object ImportBeaconsUseCaseDefinition : Function2<Scope, ParametersHolder, ImportBeaconsUseCase> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ImportBeaconsUseCase {
    // The beacon stream maps each user emitted by observeCurrentUser() to its indoorBTBeaconsType; the
    // context comes through androidContext().
    return ImportBeaconsUseCase(
      appContext = scope.androidContext(),
      repository = scope.get(),
      formatSource =
        scope.get<UserManager>().observeCurrentUser().map { it.indoorBTBeaconsType },
      schedulerProvider = scope.get()
    )
  }
}
