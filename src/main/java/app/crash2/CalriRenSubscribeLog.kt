/*
 * Supplies the fixed subscribe log line, built only when invoked.
 */
package app.crash2

internal object CalriRenSubscribeLog : Function0<String> {
    override fun invoke(): String =
        "processCalriRen subscribe"
}
