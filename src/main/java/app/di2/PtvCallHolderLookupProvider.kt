package app.di2

import app.callgroup.PtvCallHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class PtvCallHolderLookupProvider: Function0<ParametersHolder> {
    /**
     * Each invoke builds the PtvCallHolder parameter again; the result is not cached here.
     */
    override fun invoke(): ParametersHolder {
        return parametersOf(PtvCallHolder::class.java)
    }
}
