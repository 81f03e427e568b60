/*
 * Holds two process-wide mutable hash sets, one of ints and one of strings.
 */
package app.menu

object TrafficFilters {
    val excludedUids: HashSet<Int> = HashSet<Int>()

    val excludedKeys: HashSet<String> = HashSet<String>()
}
