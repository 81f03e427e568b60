/*
 * Looks up the PlaybackController in AppComponentHolder on each call; BaseFlexActivity uses it as
 * a lazy initializer.
 */
package app.callbacks2

import app.controller.PlaybackController
import app.connect.AppComponentHolder

/** 从组件注册表获取 PlaybackController */
object CatSettingsProvider : () -> PlaybackController? {
    override fun invoke(): PlaybackController? = AppComponentHolder.getComponent(PlaybackController::class.java)
}
