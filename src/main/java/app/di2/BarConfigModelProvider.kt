package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container: a new BarConfigModel per call, scope unused. */
object BarConfigModelProvider : Function2<Scope, ParametersHolder, BarConfigModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): BarConfigModel = BarConfigModel()
}
