/*
 * Formats a proto key-value pair as key:value; for example, key a with value 1 gives a:1.
 */
package app.migration2

import com.norvivex.flex.NorvivexProto

object KeyValueFormatter : (NorvivexProto.KeyValue) -> String {
    override fun invoke(it: NorvivexProto.KeyValue): String {
        return "${it.key}:${it.value}"
    }
}
