/*
 * Assembles a VersionManager from four dependencies resolved from the scope, plus a
 * VersionNumberParser constructed here.
 */
package app.di2

import app.dispatch6.VersionManager
import app.dispatch6.VersionNumberParser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
internal object FactoryQnDefinition : Function2<Scope, ParametersHolder, VersionManager> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): VersionManager {
    // Arguments are positional, so each scope.get() infers its type from the constructor parameter
    // in that position; the parser is a fresh instance, not the container's.
    return VersionManager(
      scope.get(),
      scope.get(),
      scope.get(),
      scope.get(),
      VersionNumberParser()
    )
  }
}
