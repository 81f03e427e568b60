/*
 * State event with no data, taken by GsmCallHandler and PttRelayHandler.
 */
package app.calls2

import app.statetimer.log.StateEvent

internal class NoopEventB : StateEvent
