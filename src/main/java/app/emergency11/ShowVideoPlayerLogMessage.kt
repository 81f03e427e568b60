/*
 * Formats the video session id into a log message each time it is invoked.
 */
package app.emergency11

class ShowVideoPlayerLogMessage (
        val sessionId: Int

) : () -> String {
    
    override fun invoke (): String = "showVideoPlayer: sessionId=$sessionId"
    
}
