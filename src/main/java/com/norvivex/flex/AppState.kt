package com.norvivex.flex

/**
 * Process-wide state flags of the app.
 */
object AppState {

    /**
     * Set when MainDrawerActivity resumes on API 23+ with AppChecks ready; never cleared.
     */
    @Volatile
    var resumeChecked: Boolean = false
}
