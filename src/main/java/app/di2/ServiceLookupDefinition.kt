/*
 * Returns the StoreManager held by AppComponentHolder rather than building one; parameters are
 * ignored.
 */
package app.di2

import app.connect.AppComponentHolder
import store.StoreManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ServiceLookupDefinition: Function2<Scope, ParametersHolder, Any> = { it, _ ->
    AppComponentHolder.getComponent(StoreManager::class.java)
}
