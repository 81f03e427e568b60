/*
 * Natural-order comparator whose reversed() hands back the descending singleton instead of a
 * wrapper.
 */
package app.sorting

object AscendingComparator : Comparator<Comparable<Any>> {
	override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
		return a.compareTo(b)
	}

	override fun reversed(): Comparator<Comparable<Any>> {
		return DescendingComparator
	}
}
