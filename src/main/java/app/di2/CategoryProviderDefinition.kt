/*
 * Builds the CategoryProvider from five scope lookups plus resources taken directly from
 * AppComponentHolder.resources2; parameters are ignored.
 */
package app.di2

import app.features.status.CategoryProvider

import app.connect.AppComponentHolder
import app.features.status.DefaultCategoryProvider
import app.features.status.LwpSubCategoryFactory
import app.features3.FeatureManager
import app.speech.SpeechController
import app.users2.UserManager
import beacon.presenter.AccountSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Internal, so only this module can register it; the LwpSubCategoryFactory it needs can come from
 * LwpSubCategoryFactoryDefinition.
 */
internal val CategoryProviderDefinition: Function2<Scope, ParametersHolder, CategoryProvider> = { it, _ ->
  DefaultCategoryProvider(
    it.get(LwpSubCategoryFactory::class),
    it.get(FeatureManager::class),
    it.get(UserManager::class),
    it.get(AccountSettings::class),
    it.get(SpeechController::class),
    AppComponentHolder.resources2
  )
}
