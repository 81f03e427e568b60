/*
 * Exposes the LocationSource held by AppComponentHolder to Koin, returning it as a nullable value
 * with no null check.
 */
package app.di2

import app.connect.AppComponentHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import location2.LocationSource

class LocationSourceLookupBinding : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        return AppComponentHolder.getComponent(LocationSource::class.java)
    }
}
