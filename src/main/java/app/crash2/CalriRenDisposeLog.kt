/*
 * Supplies the fixed dispose log line, built only when invoked.
 */
package app.crash2

internal object CalriRenDisposeLog : Function0<String> {
    override fun invoke(): String =
        "processCalriRen dispose"
}
