package app.di2

import items.ItemPresenter
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object FactoryDdDefinition : Function2<Scope2, ParametersHolder, ItemPresenter> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): ItemPresenter {
    // Every invoke call builds a new presenter without using the scope.
    return ItemPresenter()
  }
}
