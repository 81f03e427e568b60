/*
 * Feature action that fires the call state machine's accept event.
 */
package app.call2

import app.dispatch3.FdxCallFeature

val AcceptCallAction: (FdxCallFeature) -> Unit = { feature -> feature.interactor.stateMachine.fireAcceptEvent(null) }
