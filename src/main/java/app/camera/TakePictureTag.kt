/*
 * Supplies the constant take-picture log text as a no-argument function object.
 */
package app.camera

object TakePictureTag : () -> Any {
    override fun invoke(): Any = "takePicture"
}
