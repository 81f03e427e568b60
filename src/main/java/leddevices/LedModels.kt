package leddevices

/**
 * Device models (Build.MODEL) whose LED screen shows the service's status through LedNotifier.
 * No model name is known in this tree, so the list is empty and no device gets the LED display.
 */
object LedModels {
    @JvmField
    val MODELS: Array<String> = arrayOf()
}
