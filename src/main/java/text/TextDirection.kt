package text

/** Reading direction of a text, judged by its first strongly directional character. */
object TextDirection {
    /** True when the first strong character is right-to-left; null or neutral text is not. */
    @JvmStatic
    fun isRtl(text: CharSequence?): Boolean {
        if (text == null) return false
        for (ch in text) {
            when (Character.getDirectionality(ch)) {
                Character.DIRECTIONALITY_LEFT_TO_RIGHT -> return false
                Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> return true
            }
        }
        return false
    }
}
