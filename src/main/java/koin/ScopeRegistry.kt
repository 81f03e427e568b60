/*
 * Holds Koin scopes and definitions keyed by string, plus an optional root scope whose getter
 * throws "No root scope" while unset.
 */
package koin

import org.koin.core.Koin
import koin.scope.Definition
import org.koin.core.scope.Scope

class ScopeRegistry(val koin: Koin) {

    var rootDefinition: Definition? = null

    var _rootScope: Scope? = null

    val rootScope: Scope
        get() {
            return _rootScope ?: error("No root scope")
        }

    val definitions = HashMap<String, Definition>()
    val scopes = HashMap<String, Scope>()

}
