package subject

/**
 * Owner of subjects whose updates can be filtered by their flags.
 */
interface SubjectOwner {

    /**
     * True when an update with these flags is to be dropped.
     */
    interface Filter {
        fun shouldIgnoreFlags(ignoreFlag: Int, duration: Int, mode1: Int, mode2: Int, mode3: Int): Boolean
    }
}
