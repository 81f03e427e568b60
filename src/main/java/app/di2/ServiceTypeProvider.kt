package app.di2

import app.callgroup.PtvCallHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Supplies the parameters used when resolving the call view model's feature handle.
 */
object ServiceTypeProvider : () -> ParametersHolder {
  /**
   * Hands over the PtvCallHolder class as the parameter, built again on every call.
   */
  override fun invoke(): ParametersHolder {
    return parametersOf(PtvCallHolder::class.java)
  }
}
