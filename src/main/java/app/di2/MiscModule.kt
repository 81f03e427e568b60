package app.di2

import di.Module
import app.config.ConfigHelper
import profileschema.DefaultProfileSchemaProvider
import profileschema.SchemaIdFetcher
import app.options.Registration

 /**
  * Registers DefaultProfileSchemaProvider and SchemaIdFetcher, each with kind = 2, a null third
  * argument and its own options value with isCreatedAtStart = false.
  */
 object MiscModule : (Module) -> Unit {
        override fun invoke(module: Module) {
        val addDefinition = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                DefaultProfileSchemaProvider::class,
                null,
                DefaultProfileSchemaProviderDefinition,
                kind = 2,
                options = addDefinition
            )
        ) // Default Profile Schema Provider

        val definitionOptions = module.options(isCreatedAtStart = false)
        ConfigHelper.addDefinition(
            module.definitions,
            Registration(
                module.rootQualifier,
                SchemaIdFetcher::class,
                null,
                SchemaIdFetcherDefinition,
                kind = 2,
                options = definitionOptions
            )
        )
    }
}
