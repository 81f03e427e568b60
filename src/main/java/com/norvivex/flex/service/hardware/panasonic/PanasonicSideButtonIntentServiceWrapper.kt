/*
 * Makes AppButtonIntentService a concrete, no-argument class built with a new FenbeTecHandler.
 */
package com.norvivex.flex.service.hardware.panasonic

import appbutton.AppButtonIntentService
import app.fenbetec.FenbeTecHandler

class PanasonicSideButtonIntentServiceWrapper: AppButtonIntentService(FenbeTecHandler())
