/*
 * Supplies the container with a VersionFormatter built with no arguments; neither the scope nor
 * the creation parameters are read here.
 */
package app.di2

import app.crash3.VersionFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object VersionFormatterDefinition : Function2<Scope, ParametersHolder, VersionFormatter> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): VersionFormatter {
    return VersionFormatter()
  }
}
