/*
 * Supplies the app's DialogController from AppComponentHolder as a no-argument factory.
 */
package app.ui.listeners2

import app.connect.AppComponentHolder
import dialog.DialogController

internal object DialogManagerProvider : () -> Any
{
    override fun invoke(): Any = AppComponentHolder.getComponent(DialogController::class.java) as DialogController
}
