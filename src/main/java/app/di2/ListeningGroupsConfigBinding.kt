package app.di2

import com.google.gson.GsonBuilder
import com.norvivex.flex.mappers.ListeningGroupsConfigMapper
import parameters.ParametersHolder
import scopes.Scope2
import kotlin.jvm.functions.Function2

class ListeningGroupsConfigBinding : Function2<Scope2, ParametersHolder, Any> {
    override fun invoke(p1: Scope2, p2: ParametersHolder): Any {
        // The mapper gets its own default-configured Gson, not one shared through the scope.
        return ListeningGroupsConfigMapper(GsonBuilder().create())
    }
}
