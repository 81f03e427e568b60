package app.di2

import app.input2.ShortcutSelectorViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import app.shortcut.ShortcutController
import app.shortcuts2.ShortcutsViewModel
import app.shortcuts.ShortcutDependencies
import app.shortcuts.ShortcutManager
import shortcuts.ShortcutStore

object MessagingModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.run {
            // These are singles, so every consumer, including view models recreated after
            // configuration changes, receives the same instance and sees the same state.
            single { ShortcutStore(get(), get()) }
            single { ShortcutDependencies(get(), get(), get(), get()) }
            single { ShortcutManager(get(), get()) }
            single { ShortcutController(get(), get(), get()) }
            viewModel { ShortcutsViewModel(get(), get(), get(), get()) }
            viewModel { ShortcutSelectorViewModel(get(), get(), get()) }
        }
    }
}
