/*
 * Koin definition declared to produce ListeningGroupsProvider, which builds a
 * ListeningGroupsProviderImpl from the unqualified UserManager and ListeningGroupsConfigMapper in
 * the requesting scope.
 */
package app.di2

import app.listening2.ListeningGroupsProvider

import app.listening2.ListeningGroupsProviderImpl
import com.norvivex.flex.mappers.ListeningGroupsConfigMapper
import app.users2.UserManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its declared result type is the same ListeningGroupsProvider type that
 * ListeningManagerDefinition asks the scope for.
 */
class ListeningGroupsServiceDefinition : Lambda<ListeningGroupsProvider>(2), Function2<Scope, ParametersHolder, ListeningGroupsProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): ListeningGroupsProvider {
        return ListeningGroupsProviderImpl(scope.get(UserManager::class, null, null), scope.get(ListeningGroupsConfigMapper::class, null, null))
    }

    companion object {
        @JvmField
        val instance: ListeningGroupsServiceDefinition = ListeningGroupsServiceDefinition()
    }
}
