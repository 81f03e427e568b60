/*
 * Extracts the first run of three or four dot-separated groups of one to three digits, e.g.
 * "v1.20.300-rc" gives "1.20.300"; none throws IllegalArgumentException.
 */
package app.dispatch6

import java.util.regex.Pattern

class VersionNumberParser {
    fun parseVersion(versionName: String): String {
        val stringPattern = "(\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}(\\.\\d{1,3})?)"
        val pattern = Pattern.compile(stringPattern)
        val matcher = pattern.matcher(versionName)
        if (!matcher.find()) {
            throw IllegalArgumentException("Wrong version name format: $versionName")
        } else {
            return if (matcher.find(0)) matcher.group() else versionName;
        }
    }
}
