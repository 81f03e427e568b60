package app.beacon.usecase

/**
 * Logged with the level names that are about to be created.
 */
class CreateMissingLevelsMessage(private val levelNames: Set<String>) : () -> Any {
    override fun invoke(): Any = "createMissingLevels: levelNames=$levelNames"
}
