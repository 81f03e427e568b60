/*
 * Three singleton load states; sealing lets a when expression cover them exhaustively.
 */
package app.ui

sealed class ResourceState {

    object Loading : ResourceState()
    object Error : ResourceState()
    object Success : ResourceState()

}
