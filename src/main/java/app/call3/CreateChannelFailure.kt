/*
 * Lazily supplies the fixed warning text logged when a dynamic channel cannot get a channel id.
 */
package app.call3

internal object CreateChannelFailure : Function0<Any?> {
    override fun invoke(): Any? {
        return "createDynamicChannel failed"
    }
}
