package com.norvivex.flex.features.call_request.ui

import callback2.Callback2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Parameters carrying Callback2's class, passed to inject for secondaryInteractor.
 */
internal object SecondaryInteractorProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(Callback2::class.java)
}
