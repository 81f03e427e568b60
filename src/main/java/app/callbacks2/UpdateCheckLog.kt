/*
 * Debug line reporting only the boolean half of the update pair; the string part is discarded.
 */
package app.callbacks2

/** 更新检测 »: 检查最新版本结果的调试日志 */
class UpdateCheckLog(private val updateInfo: Pair<Boolean, String>) : () -> String {
    override fun invoke(): String {
        val (hasUpdate, _) = updateInfo
        return "checkVersionUpdate getLastVersion update=$hasUpdate"
    }
}
