/*
 * Supplies a fixed API-level requirement message, built only when invoked.
 */
package app.crash2

internal object CsmLibApiLevelLog : () -> Any {
    override fun invoke(): String = "com.sonimtech.csmlib requires API 19+"
}
