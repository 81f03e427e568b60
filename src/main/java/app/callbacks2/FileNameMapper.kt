/*
 * Maps a File to its bare name, without its parent path.
 */
package app.callbacks2

import java.io.File
import kotlin.jvm.internal.Lambda

internal object FileNameMapper : Lambda<String>(1), (File) -> String {
    override operator fun invoke(file: File): String {
        return file.name
    }
}
