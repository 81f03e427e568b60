/*
 * Registers the shortcut store, dependencies, manager and controller as singletons, and two
 * shortcut view models through Koin's viewModel DSL; each binding is keyed by the type it names.
 */
package app.di2

import app.input2.ShortcutSelectorViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import app.shortcut.ShortcutController
import app.shortcuts2.ShortcutsViewModel
import app.shortcuts.ShortcutDependencies
import app.shortcuts.ShortcutManager
import app.shortcuts.ShortcutStore
import app.koin.ModuleDefinitions
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind

object MessagingModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.run {
            // This is app.shortcuts.ShortcutStore, a different type from the
            // shortcut2.ShortcutStore that CommunicationPresetModule binds, so the two singletons
            // don't share a key.
            ModuleDefinitions.addDefinition(this, BeanDefinition(ModuleDefinitions.rootQualifier(), ShortcutStore::class, null, ShortcutStoreImplDefinition(), Kind.Singleton))
            single<ShortcutDependencies>(definition = ShortcutDependenciesDefinition())
            single<ShortcutManager>(definition = ShortcutManagerImplDefinition())
            single<ShortcutController>(definition = ShortcutControllerDefinition())
            viewModel<ShortcutsViewModel>(definition = ShortcutsViewModelDefinition)
            viewModel<ShortcutSelectorViewModel>(definition = ShortcutSelectorViewModelDefinition)
        }
    }
}
