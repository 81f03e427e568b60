/*
 * Contract for a manager started with a context and gateway, publishing integer status and
 * emergency interactors until stopped.
 */
package app.connection4

import android.annotation.SuppressLint
import android.content.Context
import app.dispatch7.EmergencyInteractor
import app.gateway2.AppComponent
import io.reactivex.Observable

interface LwpManager {
    @SuppressLint("CheckResult")
    fun start(context: Context, connectionGateway: AppComponent)
    fun stop()
    fun disconnect()
    fun pause()
    fun onLostConnection()
    val status: Observable<Int>
    val stateObservable: Observable<EmergencyInteractor>
}
