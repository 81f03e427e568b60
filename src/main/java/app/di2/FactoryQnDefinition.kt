package app.di2

import app.dispatch6.VersionManager
import app.dispatch6.VersionNumberParser
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object FactoryQnDefinition : Function2<Scope2, ParametersHolder, VersionManager> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): VersionManager {
    // The four scope.get() calls are positional, so reordering them changes which types they
    // resolve.
    return VersionManager(
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      VersionNumberParser()
    )
  }
}
