/*
 * Lists two privacy consents: log collecting with crash reporting, and password saving.
 */
package app.callbacks2

/** 隐私权限枚举 */
enum class PrivacyPermission {
    ALLOW_LOG_COLLECTING_AND_CRASHLYTICS,
    ALLOW_SAVE_PASSWORD,
}
