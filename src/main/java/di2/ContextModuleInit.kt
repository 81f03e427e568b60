package di2

import android.app.Application
import android.content.Context
import app.koin.ModuleDefinition
import app.options.Registration
import app.config.ConfigHelper

/**
 * Registers the given context as the module's Context definition.
 */
internal class ContextModuleInit(val context: Context) : (ModuleDefinition) -> Unit {
  override fun invoke(module: ModuleDefinition) {
    val name = module.createOptions(false)
    val instanceOptions = Registration(module.scopeQualifier, Context::class, null, { _, _ -> context }, 1, name)
    ConfigHelper.register(module.definitions, instanceOptions)
    // Also lets this definition be resolved as Application.
    instanceOptions.secondaryTypes += Application::class
  }
}
