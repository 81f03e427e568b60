/*
 * Koin definition that builds a new SchemaIdFetcher around the unqualified SchedulerProvider from
 * the requesting scope; parameters are ignored, and instance is the single shared definition
 * object.
 */
package app.di2

import app.rx.SchedulerProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profileschema.SchemaIdFetcher

class SchemaIdFetcherDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return SchemaIdFetcher(scope.get(SchedulerProvider::class, null, null))
    }

    companion object {
        @JvmField
        val instance: SchemaIdFetcherDefinition = SchemaIdFetcherDefinition()
    }
}
