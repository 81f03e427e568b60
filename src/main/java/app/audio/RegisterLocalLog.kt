/*
 * Supplies the registerLocal log line with the owner's current isRegistered value.
 */
package app.audio

class RegisterLocalLog(
    val owner: HardwareKeyReceiver
) : Function0<String> {
    override fun invoke(): String = "registerLocal: isRegistered=" + owner.isRegistered
}
