package app.menu

/**
 * Base interface for UI models having same lifecycle with view.
 */
interface ViewLifecycle : Lifecycle {
    /**
     * Event fired when owner of model is destroyed. It means
     * that model should stop it's job.
     */
    fun onViewEvent(view: Any)
}
