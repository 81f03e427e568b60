/*
 * Resolves AppConfig2 from the holder's Koin container each time it is invoked.
 */
package com.norvivex.flex.app.main.view

import com.norvivex.flex.AppConfig2
import org.koin.core.component.KoinComponent

private class KoinServiceProviderA(val koinHolder: KoinComponent) : Function0<AppConfig2> {
    override fun invoke(): AppConfig2 = koinHolder.getKoin().get()
}
