/*
 * Singleton function object that always returns the same fixed message, for any place expecting a
 * () -> String supplier.
 */
package com.norvivex.flex.features.versionchecker

internal object ForceDownloadLogMessage : () -> String {
    override fun invoke() = "forceDownloadLastVersion"
}
