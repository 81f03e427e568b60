/*
 * Builds ChatCache's startup log text, reading the chat map size only when invoked.
 */
package app.message.cache

internal class InitSizeLogger(
    private val cache: ChatCache
) : () -> Any {
    override fun invoke(): Any = "init size=${cache.chatMap.size}"
}
