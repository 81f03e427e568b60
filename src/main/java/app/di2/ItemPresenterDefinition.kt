/*
 * Supplies the container with an ItemPresenter built with no arguments; neither the scope nor the
 * creation parameters are read.
 */
package app.di2

import presentation.ItemPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object ItemPresenterDefinition : Function2<Scope, ParametersHolder, ItemPresenter> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ItemPresenter {
    return ItemPresenter()
  }
}
