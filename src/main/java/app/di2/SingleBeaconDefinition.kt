package app.di2

import androidcontext.Disposables
import app.beacon2.ImportBeaconsUseCase
import app.users2.UserManager
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object SingleBeaconDefinition : Function2<Scope2, ParametersHolder, ImportBeaconsUseCase> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): ImportBeaconsUseCase {
    // The beacon stream maps each user emitted by currentUser() to its indoorBTBeaconsType; the
    // context comes through Disposables.
    return ImportBeaconsUseCase(
      context = Disposables.androidContext(scope),
      beaconRepository = scope.get(),
      beaconsObservable =
        scope.get<UserManager>().currentUser().map { it.indoorBTBeaconsType },
      schedulerProvider = scope.get()
    )
  }
}
