package calls

/**
 * Index of an Int state code that starts at 1, as the position of the state it stands for.
 */
object CallResultMapper {

    /**
     * The video call dialog's view state as an index: 1 connecting -> 0, 2 ringing -> 1,
     * 3 incoming -> 2.
     */
    @JvmStatic
    fun stateIndex(viewState: Int): Int = viewState - 1
}
