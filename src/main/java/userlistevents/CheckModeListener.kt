package userlistevents

import eventbus.EventListener
import events.CheckModeEvent

/** Told each time the user list's check mode is set. */
interface CheckModeListener : EventListener<CheckModeEvent>
