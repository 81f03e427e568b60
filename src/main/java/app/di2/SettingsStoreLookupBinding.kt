package app.di2

import settings.SettingsStore
import app.connect.AppComponentHolder
import parameters.ParametersHolder
import scopes.Scope2
import kotlin.jvm.functions.Function2

class SettingsStoreLookupBinding : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): Any? {
        // Returns the component lookup result unchecked; null passes through as Any?.
        return AppComponentHolder.getComponent(SettingsStore::class.java)
    }
}
