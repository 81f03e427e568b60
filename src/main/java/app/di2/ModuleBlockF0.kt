/*
 * Binds PermissionCallback as a Koin factory, so every lookup runs
 * BackgroundLocationPermissionHandlerProvider afresh.
 */
package app.di2

import callbacks.PermissionCallback
import org.koin.core.module.Module

object ModuleBlockF0 : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.factory<PermissionCallback>(definition = BackgroundLocationPermissionHandlerProvider)
    }
}
