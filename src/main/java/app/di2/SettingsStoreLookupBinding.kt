/*
 * Lets Koin inject the SettingsStore held by AppComponentHolder; the lookup result is returned as
 * nullable Any without a null check.
 */
package app.di2

import settings.SettingsStore
import app.connect.AppComponentHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsStoreLookupBinding : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return AppComponentHolder.getComponent(SettingsStore::class.java)
    }
}
