package com.norvivex.flex.features.call_request.ui

import callrequest.SecondaryInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Parameters carrying SecondaryInteractor's class, passed to inject for secondaryInteractor.
 */
internal object SecondaryInteractorProvider : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(SecondaryInteractor::class.java)
}
