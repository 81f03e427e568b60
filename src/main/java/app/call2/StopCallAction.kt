/*
 * Feature action that calls cancelCall on the feature's interactor.
 */
package app.call2

import app.dispatch3.FdxCallFeature

val StopCallAction: (FdxCallFeature) -> Unit = { feature -> feature.interactor.cancelCall() }
