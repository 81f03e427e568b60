/*
 * Builds a ShortcutsViewModel for the DI container, resolving its shortcuts interactor and
 * settings repository from the scope by their declared types.
 */
package app.di2

import app.shortcuts2.ShortcutsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object ShortcutsViewModelDefinition : Function2<Scope, ParametersHolder, ShortcutsViewModel> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ShortcutsViewModel {
    return ShortcutsViewModel(
      shortcutsInteractor = scope.get(),
      settingsRepository = scope.get()
    )
  }
}
