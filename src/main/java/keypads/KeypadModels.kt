package keypads

/**
 * Keypad models on which the toolbar's navigation button must not take key focus. The code names
 * no such model, so the list is empty.
 */
object KeypadModels {
    @JvmField
    val all: Array<String> = arrayOf()
}
