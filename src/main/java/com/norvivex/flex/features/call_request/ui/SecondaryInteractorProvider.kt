package com.norvivex.flex.features.call_request.ui

import callback2.HighCallRequestToggle
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Parameters carrying HighCallRequestToggle's class, passed to inject for secondaryInteractor.
 */
internal object SecondaryInteractorProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(HighCallRequestToggle::class.java)
}
