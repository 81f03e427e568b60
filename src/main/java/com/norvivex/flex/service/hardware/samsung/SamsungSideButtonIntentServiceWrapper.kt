/*
 * Makes SideButtonService a concrete, no-argument class built with a new FenbeTecHandler.
 */
package com.norvivex.flex.service.hardware.samsung

import app.fenbetec.FenbeTecHandler
import app.samsung.SideButtonService

class SamsungSideButtonIntentServiceWrapper: SideButtonService(FenbeTecHandler())
