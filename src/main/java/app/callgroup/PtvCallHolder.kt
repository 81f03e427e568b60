/*
 * Exposes the call controller that a holder drives its calls through.
 */
package app.callgroup

import app.call.control.BaseCallController

interface PtvCallHolder {
    val interactor: BaseCallController
}
