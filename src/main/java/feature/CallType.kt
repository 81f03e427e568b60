package feature

/**
 * The kind of call or message a user list is filtered for; UserListViewModel.hasVisibleUsers
 * handles every constant.
 */
enum class CallType {
    TEXT,
    FAX_P,
    FAX_M,
    AUDIO,
    VIDEO_P,
    VIDEO_M
}
