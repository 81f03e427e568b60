/*
 * Lazy initializer that fetches the DialogController from the app component holder each time it is
 * invoked.
 */
package com.norvivex.flex.features.call_request.ui

import app.connect.AppComponentHolder
import dialog.DialogController

internal object CallRequestServiceProvider : () -> DialogController {
    override fun invoke(): DialogController =
        AppComponentHolder.getComponent(DialogController::class.java)
}
