package app.di2

import app.connect.AppComponentHolder
import parameters.ParametersHolder
import scopes.Scope2
import kotlin.jvm.functions.Function2
import location2.LocationSource

class LocationSourceLookupBinding : Function2<Scope2, ParametersHolder, Any?> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): Any? {
        // Passes the component lookup result through unchecked; the Any? return type allows null.
        return AppComponentHolder.getComponent(LocationSource::class.java)
    }
}
