package di2

import app.koin.ModuleDefinitions
import android.app.Application
import android.content.Context
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind

/**
 * Registers the given context as the module's Context definition.
 */
internal class ContextModuleInit(val context: Context) : (Module) -> Unit {
  override fun invoke(module: Module) {
    val instanceOptions = BeanDefinition(ModuleDefinitions.rootQualifier(), Context::class, null, { context }, Kind.Singleton)
    // Also lets this definition be resolved as Application; the types are indexed when it is added.
    instanceOptions.secondaryTypes += Application::class
    ModuleDefinitions.addDefinition(module, instanceOptions)
  }
}
