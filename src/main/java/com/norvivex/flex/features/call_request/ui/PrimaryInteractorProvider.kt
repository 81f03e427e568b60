package com.norvivex.flex.features.call_request.ui

import callrequest.PrimaryInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Parameters carrying PrimaryInteractor's class, passed to inject for primaryInteractor.
 */
internal object PrimaryInteractorProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(PrimaryInteractor::class.java)
}
