/*
 * Supplies the container with a VersionNumberParser built with no arguments; neither the scope nor
 * the creation parameters are read here.
 */
package app.di2

import app.dispatch6.VersionNumberParser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object VersionNumberParserDefinition : Function2<Scope, ParametersHolder, VersionNumberParser> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): VersionNumberParser {
    return VersionNumberParser()
  }
}
