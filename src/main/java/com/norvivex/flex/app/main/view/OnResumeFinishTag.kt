/*
 * Returns the constant label "onResume finishSession" each time it is invoked.
 */
package com.norvivex.flex.app.main.view

private object OnResumeFinishTag : Function0<String> {
    override fun invoke() = "onResume finishSession"
}
