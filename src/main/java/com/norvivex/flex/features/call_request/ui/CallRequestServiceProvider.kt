package com.norvivex.flex.features.call_request.ui

import app.connect.AppComponentHolder
import requests.CallRequestService

/**
 * Given to lazy, so the service is looked up on first use, not when the dialog is built.
 */
internal object CallRequestServiceProvider : () -> CallRequestService {
    override fun invoke(): CallRequestService =
        AppComponentHolder.getComponent(CallRequestService::class.java)
}
