/*
 * Koin definition that constructs a new StatusMessageStoreImpl per invocation, with no
 * dependencies from the scope or parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import statusmessages.StatusMessageStoreImpl

object StatusMessageStoreImplProvider : Function2<Scope, ParametersHolder, StatusMessageStoreImpl> {
	override fun invoke(p1: Scope, p2: ParametersHolder): StatusMessageStoreImpl =
			StatusMessageStoreImpl()
}
