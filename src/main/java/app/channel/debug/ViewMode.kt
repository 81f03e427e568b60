/*
 * Result of resolveMode: no stream view, capture view, or player view.
 */
package app.channel.debug

enum class ViewMode {
    VN_NO,
    VN_CAPTURE,
    VN_PLAYER
}
