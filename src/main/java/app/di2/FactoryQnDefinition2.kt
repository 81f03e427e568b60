package app.di2

import app.dispatch6.VersionNumberParser
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object FactoryQnDefinition2 : Function2<Scope2, ParametersHolder, VersionNumberParser> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): VersionNumberParser {
    // FactoryQnDefinition constructs its own parser instead of resolving this binding.
    return VersionNumberParser()
  }
}
