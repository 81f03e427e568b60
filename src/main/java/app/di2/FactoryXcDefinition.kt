package app.di2

import app.crash3.VersionFormatter
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object FactoryXcDefinition : Function2<Scope2, ParametersHolder, VersionFormatter> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): VersionFormatter {
    // Every invoke call constructs a new formatter; no dependencies needed.
    return VersionFormatter()
  }
}
