/*
 * Koin definition that turns a Class passed as a parameter into a FeatureWrapper through
 * ClassMappingResolver.resolve.
 */
package app.di2

import kotlin.jvm.internal.Lambda
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName
import unnamed.ValueMappers
import app.feature3.FeatureWrapper

class ClassResolverDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // A new resolver is made on every invoke, so no mapping state carries over between calls.
        val classMappingResolver = ClassMappingResolver()
        // Matched by type rather than position among the parameters.
        val orNull = params.getOrNull<Class<*>>(Class::class)
        return if (orNull != null) {
            FeatureWrapper(classMappingResolver.resolve(orNull))
        } else {
            // Without a Class parameter the message reads No value found for type
            // 'java.lang.Class'.
            throw DefinitionParameterException(ValueMappers.newStringBuilder("No value found for type '").append(Class::class.getFullName()).append('\'').toString())
        }
    }

    companion object {
        @JvmField
        val instance: ClassResolverDefinition = ClassResolverDefinition()
    }
}
