package com.norvivex.flex.features.call_request.ui

import callback2.NormalCallRequestToggle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Parameters carrying NormalCallRequestToggle's class, passed to inject for primaryInteractor.
 */
internal object PrimaryInteractorProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(NormalCallRequestToggle::class.java)
}
