/*
 * Returns the same API-level requirement text as CsmLibApiLevelLog.
 */
package app.crash2

internal object CsmLibUnsupportedLog : () -> Any {
    override fun invoke(): String = "com.sonimtech.csmlib requires API 19+"
}
