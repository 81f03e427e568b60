/*
 * Lazily yields a reader's lines one at a time; the reader is not closed here, and every iterator
 * reads from the same reader.
 */
package io

import java.io.BufferedReader

class LineSequence(private val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> = object : Iterator<String> {
        var nextLine: String? = null

        override fun hasNext(): Boolean {
            // The read-ahead line is cached in nextLine, so repeated hasNext calls consume
            // nothing, and done stops further reads after the end of the stream.
            if (nextLine == null && !done) {
                nextLine = reader.readLine()
                if (nextLine == null) done = true
            }
            return nextLine != null
        }

        private var done = false

        override fun next(): String {
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            val answer = nextLine
            nextLine = null
            return answer!!
        }
    }
}
