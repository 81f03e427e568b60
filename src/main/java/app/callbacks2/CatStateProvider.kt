/*
 * Fetches the VideoContract from AppComponentHolder on each call; it initializes
 * BaseFlexActivity's catState.
 */
package app.callbacks2

import app.connect.AppComponentHolder
import app.stream.VideoContract

/** 从组件注册表获取 VideoContract */
object CatStateProvider : () -> VideoContract? {
    override fun invoke(): VideoContract? = AppComponentHolder.getComponent(VideoContract::class.java)
}
