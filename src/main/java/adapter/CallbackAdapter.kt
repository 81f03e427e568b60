package adapter

/**
 * Base of the adapters' callback objects. It declares no member of its own, so a subclass that
 * adds nothing (DefaultCallbackAdapter) is its plain, do-nothing form.
 */
open class CallbackAdapter
