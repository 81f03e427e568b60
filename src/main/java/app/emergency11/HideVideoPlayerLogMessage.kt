package app.emergency11

object HideVideoPlayerLogMessage : () -> String {
    
    /**
     * Stateless log text; the object is shared across all calls.
     */
    override fun invoke (): String = "hideVideoPlayer"
    
}
