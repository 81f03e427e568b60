package trigger

/**
 * One firing of an emergency trigger (a detector or a hardware key). The emergency interactor
 * answers every one with its feedback, whatever fired it.
 */
class TriggerEvent
