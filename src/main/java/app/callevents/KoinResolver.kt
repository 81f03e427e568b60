/*
 * Resolves a FeatureHandle from the holder's Koin container, with no qualifier and the stored
 * parameters.
 */
package app.callevents

import app.feature3.FeatureHandle
import app.koin.KoinHolder
import org.koin.core.parameter.ParametersDefinition

class KoinResolver(
    private val koinOwner: KoinHolder,
    private val parameters: ParametersDefinition?
) : () -> Any? {
    override fun invoke(): Any? {
        val koinCtx = koinOwner.getKoin()
        // The container is read and the lookup repeated on every invoke, not once at construction.
        return koinCtx.get(
            FeatureHandle::class,
            null,
            parameters
        )
    }
}
