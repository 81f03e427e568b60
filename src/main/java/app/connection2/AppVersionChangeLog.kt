/*
 * Builds a log message naming the app version held in a shared reference, read only when invoked.
 */
package app.connection2

import kotlin.jvm.internal.Ref

class AppVersionChangeLog(private val appVersionName: Ref.ObjectRef<String>) : () -> Any {
    override fun invoke() ="sendAuthentication changing appVersionName to ${appVersionName.element} test account"
}
