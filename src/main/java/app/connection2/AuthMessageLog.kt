/*
 * Turns an authentication message builder into log text by string concatenation.
 */
package app.connection2

import com.norvivex.flex.NorvivexProto

internal class AuthMessageLog(private val authMsgBuilder: NorvivexProto.Authenticate.Builder) :
    Function0<Any> {
    override fun invoke(): Any {
        return "" + authMsgBuilder
    }
}
