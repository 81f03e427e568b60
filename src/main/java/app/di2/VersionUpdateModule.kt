/*
 * Wires the version update feature into a Koin module: the view model goes through the view model
 * DSL, while the interactor, permission checker, version provider, formatter, parser and updates
 * repository are factories, so each lookup gets a new instance.
 */
package app.di2

import app.crash3.VersionFormatter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import app.dispatch6.AppVersionProvider
import app.dispatch6.PermissionChecker
import app.dispatch6.VersionNumberParser
import app.dispatch6.VersionUpdateInteractor
import app.dispatch6.VersionUpdateViewModel
import app.update.VersionApi
import app.updates.UpdatesRepository

object VersionUpdateModule : Function1<Module, Unit> {
    override fun invoke(definition: Module) {
        definition.viewModel<VersionUpdateViewModel>(definition = VersionUpdateViewModelDefinition())
        definition.factory<VersionUpdateInteractor>(definition = UpdateManagerDefinition())
        definition.factory<PermissionChecker>(definition = ActivityPermissionCheckerDefinition())
        // These three definitions are objects passed as they are, while the three above them are
        // constructed at registration.
        definition.factory<AppVersionProvider>(definition = FactoryContextDefinition)
        definition.factory<VersionFormatter>(definition = VersionFormatterDefinition)
        definition.factory<VersionNumberParser>(definition = VersionNumberParserDefinition)
        // VersionManager's definition takes it from the scope; VersionApi asks the updates URL
        // the account settings hold at each call.
        definition.factory<UpdatesRepository> { VersionApi() }
    }
}
