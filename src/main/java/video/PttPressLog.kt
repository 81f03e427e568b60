package video

/**
 * Logged when the big PTT button of the PTV call screen is pressed.
 */
object PttPressLog : () -> Any {
    override fun invoke(): Any = "onTouch pttPressed"
}
