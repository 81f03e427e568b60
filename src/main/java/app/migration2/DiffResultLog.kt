/*
 * Log message printing the whole diff map, built only when invoked.
 */
package app.migration2

import java.util.HashMap

class DiffResultLog(private val result: HashMap<String, String>) : () -> String {
    override fun invoke(): String {
        return "createDiffFromFields: result=$result"
    }
}
