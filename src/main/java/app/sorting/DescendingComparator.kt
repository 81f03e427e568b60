/*
 * Reverse natural-order comparator, swapping operands; reversed() hands back the ascending
 * singleton.
 */
package app.sorting

object DescendingComparator : Comparator<Comparable<Any>> {
	override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
		return b.compareTo(a)
	}

	override fun reversed(): Comparator<Comparable<Any>> {
		return AscendingComparator
	}
}
