/*
 * Builds StatusMessageShortcutRepository from its store, mapper and Placeholder, all resolved from
 * the scope.
 */
package app.di2

import app.shortcut2.StatusMessageShortcutMapper
import app.shortcut2.StatusMessageShortcutRepository
import app.shortcut2.StatusMessageShortcutStore
import app.shortcut3.Placeholder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The arguments are positional, so their order must match the constructor; parameters are ignored.
 */
val StatusMessageShortcutRepositoryDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
    StatusMessageShortcutRepository(
        it.get(StatusMessageShortcutStore::class),
        it.get(StatusMessageShortcutMapper::class),
        it.get(Placeholder::class)
    )
}
