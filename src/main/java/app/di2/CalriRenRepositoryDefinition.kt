package app.di2

import app.calriren.CalriRenRepository
import app.calriren.CalriRenRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The three constructor arguments (token store, REST parameters, traffic recorder) are resolved
 * from the scope by type on every call; parameters are unused.
 */
object CalriRenRepositoryDefinition : Function2<Scope, ParametersHolder, CalriRenRepository> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CalriRenRepository =
    CalriRenRepositoryImpl(scope.get(), scope.get(), scope.get())
}
