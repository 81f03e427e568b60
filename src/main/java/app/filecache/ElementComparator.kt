/*
 * Orders elements by ascending pointNum, casting both to Point2 whatever T is.
 */
package app.filecache

import app.map3.Point2
import java.util.Comparator

class ElementComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T) =
        compareValues((o1 as Point2).pointNum, (o2 as Point2).pointNum)
}
