package emergencyview

import mvi.BaseView

/**
 * The emergency screen's view.
 */
interface EmergencyView : BaseView
