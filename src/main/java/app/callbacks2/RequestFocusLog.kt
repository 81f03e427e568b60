/*
 * Returns the same constant message on each call and holds no state.
 */
package app.callbacks2

/** 设置状态时请求焦点的调试日志 */
object RequestFocusLog : () -> String {
    override fun invoke(): String = "setState requestFocus"
}
