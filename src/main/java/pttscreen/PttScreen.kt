package pttscreen

import pttscreenmodel.ScreenState

interface PttScreen {

    fun render(state: ScreenState)
}
