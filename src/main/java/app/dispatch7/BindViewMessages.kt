package app.dispatch7

import app.state.ArmState
import errors.BindViewException

/*
 * Lazy log lines of the emergency screens' view binding; each text is built only when invoked.
 * The ones without state are shared as one instance each.
 */

/** An emergency screen bound its view model. */
class BindViewMessage private constructor() : () -> String {
    override fun invoke() = "bindView"

    companion object {
        @JvmField val instance = BindViewMessage()
    }
}

/** The emergency view receives an error. */
class BindViewOnError2Message private constructor() : () -> String {
    override fun invoke() = "bindView onError"

    companion object {
        @JvmField val instance = BindViewOnError2Message()
    }
}

class BindViewStateMessage(private val state: ArmState?) : () -> String {
    override fun invoke() = "bindView state=$state"
}

class BindViewTimerMessage(private val value: Long?) : () -> String {
    override fun invoke() = "bindView timer=$value"
}

/** A server error with the server's own message. */
class BindViewErrorDetail(private val error: BindViewException, private val message: String?) : () -> String {
    override fun invoke() = "bindView error=${error.a()} serverMessage=$message"
}

/** An HTTP error with the response's message. */
class BindViewErrorMessage(private val error: BindViewException, private val message: String?) : () -> String {
    override fun invoke() = "bindView error=${error.a()} httpMessage=$message"
}

class BindViewFailure(private val error: BindViewException) : () -> String {
    override fun invoke() = "bindView error=${error.a()}"
}

class StopSensorDetectorMessage private constructor() : () -> String {
    override fun invoke() = "stop sensor detector"

    companion object {
        @JvmField val instance = StopSensorDetectorMessage()
    }
}

class UpdateActiveStateMessage private constructor() : () -> String {
    override fun invoke() = "update active state"

    companion object {
        @JvmField val instance = UpdateActiveStateMessage()
    }
}

object UpdateMessage : () -> String {
    override fun invoke() = "update emergency view"
}

class StartFailedMessage(private val error: Throwable) : () -> String {
    override fun invoke() = "start failed: $error"
}
