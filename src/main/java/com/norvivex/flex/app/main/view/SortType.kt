package com.norvivex.flex.app.main.view

/**
 * The list whose sort order SortTypeSelectDialog edits: DEFAULT keeps the user list's order,
 * DIALING and PTT share the channel list's order.
 */
enum class SortType {
    DEFAULT,
    DIALING,
    PTT
}
