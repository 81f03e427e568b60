package app.di2

import app.callgroup.PtvCallHolder
import cw.ParametersHolder
import p5.CollectionUtils

/**
 * Supplies the parameters used when resolving the call view model's feature handle.
 */
object ServiceTypeProvider : () -> ParametersHolder {
  /**
   * Picks the first PtvCallHolder from CollectionUtils.firstOfType, evaluated again on every call.
   */
  override fun invoke(): ParametersHolder {
    return CollectionUtils.firstOfType(PtvCallHolder::class.java)
  }
}
