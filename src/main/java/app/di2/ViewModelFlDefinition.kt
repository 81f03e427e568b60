package app.di2

import app.input2.ShortcutSelectorViewModel
import params.ParametersHolder
import scopes.Scope2

/** Definition for class creation in DI container. */
object ViewModelFlDefinition : Function2<Scope2, ParametersHolder, ShortcutSelectorViewModel> {
  override fun invoke(
    scope: Scope2,
    parameters: ParametersHolder
  ): ShortcutSelectorViewModel {
    // Only the shortcut controller is resolved from the scope; creation parameters are unused.
    return ShortcutSelectorViewModel(
      shortcutController = scope.get()
    )
  }
}
