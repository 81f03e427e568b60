/*
 * Single shared log message for start, with fixed text and no inputs.
 */
package app.filetransfer

import kotlin.jvm.internal.Lambda

object StartLog : Lambda<String>(0), () -> String { override fun invoke() = "start" }
