package app.crash3

import kotlin.math.min

class VersionFormatter {
    fun formatVersion(v: String?): String {
        // Null yields "-1", and a value without a dot is returned unchanged.
        return if (v == null) {
            "-1"
        } else if (v.contains(".")) {
            val parts = v.split(".")
            val result = StringBuilder()
            // At most four parts are used, so "1.2.3-rc" gives "001002003" and an empty part gives
            // "000".
            val maxIndex = min(parts.size - 1, 3)

            // Each of the first four parts contributes its leading digits, padded to three characters.
            for (i in 0..maxIndex) {
                val digits = parts[i].takeWhile { char -> char.isDigit() }
                result.append(digits.padStart(3, '0'))
            }

            result.toString()
        } else {
            v
        }
    }
}
