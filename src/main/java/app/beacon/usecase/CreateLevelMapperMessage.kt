package app.beacon.usecase

/**
 * Logged for each level name that is mapped to a new level.
 */
class CreateLevelMapperMessage(private val levelName: String) : () -> Any {
    override fun invoke(): Any = "createLevelMapper: levelName=$levelName"
}
