/*
 * Lists the sign-in, sign-out, update, timeout and close actions for authentication.
 */
package app.callbacks2

enum class AuthAction {
    SIGNIN, REQUEST_UPDATE_AND_SIGNIN_BY_QR_CODE, SIGNOUT, DISCONNECTED_BY_TIMEOUT, REQUEST_UPDATE_AND_SIGNIN, CLOSE_APP,
    GET_IDENTIFICATION_AND_RECOVER_USER_CONFIG
}
