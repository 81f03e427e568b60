package com.norvivex.flex.features.versionchecker

/**
 * Verbose line posted when the version check starts.
 */
object VersionCheckerStartLog : () -> Any {
    override fun invoke(): Any = "version checker start"
}
