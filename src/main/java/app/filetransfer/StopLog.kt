/*
 * Single shared log message for stop, with fixed text and no inputs.
 */
package app.filetransfer

import kotlin.jvm.internal.Lambda

object StopLog : Lambda<String>(0), () -> String { override fun invoke() = "stop" }
