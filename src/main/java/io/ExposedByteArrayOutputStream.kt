/*
 * Exposes the live internal buffer; only the first size() bytes are written data.
 */
package io

import java.io.ByteArrayOutputStream

class ExposedByteArrayOutputStream : ByteArrayOutputStream(8192 + 1) {
    // without synchronized

    fun getBuffer() : ByteArray{
        return buf
    }

}
