/*
 * Ignores both scope and params and gives Koin whatever CallManager2.getInstance returns, instead
 * of constructing a new object.
 */
package app.di2

import app.fenbetec.CallManager2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CallManager2Definition : Function2<Scope, ParametersHolder, CallManager2> {

    override fun invoke(scope: Scope, params: ParametersHolder): CallManager2 {
        return CallManager2.getInstance()
    }
}
