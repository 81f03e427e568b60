/*
 * Builds the text "onRecvMic" followed by the given mic flag.
 */
package app.video.call

class MicStateLogger(private val micEnabled: Boolean) : Function0<Any> {
    override fun invoke(): Any = "onRecvMic $micEnabled"
}
