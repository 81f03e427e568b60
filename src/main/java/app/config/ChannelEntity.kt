package app.config

data class ChannelEntity(
    val name: String,
    val isEmergency: Boolean,
    val emergencyUserId: Int
) {
    /**
     * True only for the current user with covert emergency enabled whose id equals emergencyUserId.
     */
    fun isEmergencyFor(user: UserEntity) =
        user.current && isEmergency && emergencyUserId == user.id && user.config.covertEmergency
}
