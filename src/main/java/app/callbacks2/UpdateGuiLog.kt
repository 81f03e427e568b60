/*
 * Fixed debug message returned unchanged on every invocation.
 */
package app.callbacks2

/** GUI 更新时注销观察者的调试日志 */
object UpdateGuiLog : () -> String {
    override fun invoke(): String = "updateGui toMainActivity UNREGISTEROBSERVER"
}
