/*
 * Adds two factory definitions to the Koin module passed in: one for the profile schema provider
 * and one for the schema id fetcher. Both are unqualified and independent of each other, so their
 * order is free.
 */
package app.di2

import org.koin.core.definition.Kind
import app.koin.ModuleDefinitions
import org.koin.core.module.Module
import profileschema.DefaultProfileSchemaProvider
import profileschema.SchemaIdFetcher
import org.koin.core.definition.BeanDefinition

 /**
  * Registers DefaultProfileSchemaProvider and SchemaIdFetcher, each with Kind.Factory, a null third
  * argument, not created at start.
  */
 object MiscModule : (Module) -> Unit {
        override fun invoke(module: Module) {
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                DefaultProfileSchemaProvider::class,
                null,
                DefaultProfileSchemaProviderBinding(),
                Kind.Factory
            )
        ) // Default Profile Schema Provider

        // With null as its qualifier, this is the SchemaIdFetcher binding that a plain type lookup
        // reaches.
        ModuleDefinitions.addDefinition(module, BeanDefinition(
                ModuleDefinitions.rootQualifier(),
                SchemaIdFetcher::class,
                null,
                SchemaIdFetcherDefinition(),
                Kind.Factory
            )
        )
    }
}
