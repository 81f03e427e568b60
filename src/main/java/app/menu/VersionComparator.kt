/*
 * Compares dash-separated versions part by part as integers. For example, "101-11-2-1" beats
 * "101-9-2-2" because 11 > 9, although plain string order would rank it lower. It falls back to
 * String.compareTo when either side is blank, when the part counts differ, or when a part is not
 * an integer.
 */
package app.menu

/**
 * Implements comparison of [String] values formated as version code.
 * (major, minor, service, revision, etc...).
 * Version separator parts '-'.
 * String order "101-11-2-1" > "101-9-2-2".
 */
class VersionComparator : Comparator<String> {
    private val separator: String = "-"

    override fun compare(lhs: String, rhs: String): Int {
        if (lhs.isBlank() || rhs.isBlank()) {
            return lhs.compareTo(rhs)
        }
        try {
            val lhsList: List<Int> = lhs.split(separator).map { it.toInt() }
            val rhsList: List<Int> = rhs.split(separator).map { it.toInt() }
            if (lhsList.size != rhsList.size) {
                return lhs.compareTo(rhs)
            }
            for (i in 0 until lhsList.size) {
                val lhsInt: Int = lhsList[i]
                val rhsInt: Int = rhsList[i]
                if (lhsInt != rhsInt) {
                    return lhsInt.compareTo(rhsInt)
                }
            }
        } catch (ignore: Exception) { // NFE
            return lhs.compareTo(rhs)
        }
        // When all parts are numerically equal, string order decides, so "01-2" sorts before
        // "1-2".
        return lhs.compareTo(rhs)
    }
}
