/*
 * Creates a ListeningGroupsConfigMapper around a default Gson built on each call; nothing is read
 * from the Koin scope or the injection parameters.
 */
package app.di2

import com.google.gson.GsonBuilder
import com.norvivex.flex.mappers.ListeningGroupsConfigMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ListeningGroupsConfigBinding : Function2<Scope, ParametersHolder, ListeningGroupsConfigMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ListeningGroupsConfigMapper {
        return ListeningGroupsConfigMapper(GsonBuilder().create())
    }
}
