/*
 * Declares file access by path: resolving a path, copying a stream to a path, checking a file
 * exists, and reading text with no path given.
 */
package app.indoor3

import java.io.IOException
import java.io.InputStream

interface FileStore {
    fun resolvePath(path: String): String
    @Throws(IOException::class)
    fun writeStream(input: InputStream, path: String): Long
    @Throws(IOException::class)
    fun readText(): String
    fun hasFile(path: String): Boolean
}
