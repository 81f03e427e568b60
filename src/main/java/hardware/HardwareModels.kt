package hardware

/**
 * Models, besides the T780, on which the manifest-declared API receiver gets its intents
 * unreliably. The code names no other such model, so the list is empty.
 */
object HardwareModels {
    @JvmField
    val MODELS: Array<String> = arrayOf()
}
