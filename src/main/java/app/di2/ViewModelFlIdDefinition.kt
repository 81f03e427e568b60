package app.di2

import app.shortcuts2.ShortcutsViewModel
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object ViewModelFlIdDefinition : Function2<Scope2, ParametersHolder, ShortcutsViewModel> {
  /**
   * Both dependencies are resolved from the scope by type; creation parameters are ignored.
   */
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): ShortcutsViewModel {
    return ShortcutsViewModel(
      shortcutController = scope.get(),
      accountSettings = scope.get()
    )
  }
}
