package app.missedcalls

/**
 * Returns the constant text deviceLedSubscriber each time it is invoked.
 */
object LedSubscriberTag : Function0<Any?> { override fun invoke(): Any? { return "deviceLedSubscriber" } }
