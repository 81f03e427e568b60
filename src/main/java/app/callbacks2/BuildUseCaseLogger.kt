/*
 * Builds a debug line naming each file, joined with joinToString's default ", " separator.
 */
package app.callbacks2

import java.io.File

class BuildUseCaseLogger(private val files: List<File>) : () -> String {
    override fun invoke(): String {
        val ts = files.joinToString { it.name }
        return "buildUseCaseObservable: files=$ts"
    }
}
