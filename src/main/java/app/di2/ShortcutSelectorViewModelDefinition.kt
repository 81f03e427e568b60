/*
 * Builds a ShortcutSelectorViewModel whose only dependency, the shortcuts interactor, is resolved
 * from the scope by type.
 */
package app.di2

import app.input2.ShortcutSelectorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Definition for class creation in DI container. */
object ShortcutSelectorViewModelDefinition : Function2<Scope, ParametersHolder, ShortcutSelectorViewModel> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ShortcutSelectorViewModel {
    // The scope lookup throws if no shortcuts interactor is bound.
    return ShortcutSelectorViewModel(
      shortcutsInteractor = scope.get()
    )
  }
}
