/*
 * Supplies the unregisterLocal log line with the owner's current isRegistered value.
 */
package app.audio

class UnregisterLocalLog(
    val owner: HardwareKeyReceiver
) : Function0<String> {
    override fun invoke(): String = "unregisterLocal: isRegistered=" + owner.isRegistered
}
