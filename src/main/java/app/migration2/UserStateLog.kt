/*
 * Log message listing a user state's config entries as key:value joined by commas, for example
 * "sending userstate: a:1, b:2".
 */
package app.migration2

import com.norvivex.flex.NorvivexProto

class UserStateLog(private val builder: NorvivexProto.UserState.Builder) : () -> String {
    override fun invoke(): String {
        return "sending userstate: ${builder.configList.joinToString(transform = KeyValueFormatter)}"
    }
}
