package com.norvivex.flex.features.call_request.ui

/**
 * Priority a call request can be given from the confirm dialog.
 */
enum class CallRequestPriority {
    HIGH,
    NORMAL
}
