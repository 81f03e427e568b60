/*
 * Supplies the fixed message logged when setDrawableColor meets an unsupported drawable.
 */
package app.ui

internal object InvalidBackgroundLambda : () -> Any {
    override fun invoke(): Any {
        return "Invalid background type"
    }
}
