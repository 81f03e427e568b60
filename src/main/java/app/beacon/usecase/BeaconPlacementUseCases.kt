/*
 * Bundles the beacon placement use cases into one value so they can be passed together; the
 * map-centering entry is the BeaconChangeStream position stream.
 */
package app.beacon.usecase

data class BeaconPlacementUseCases(
    val getAllFixedBeaconsUseCase: GetAllFixedBeaconsUseCase,
    val saveFixedBeaconUseCase: SaveFixedBeaconUseCase,
    val pollBestSignalBeaconUseCase: PollBestSignalBeaconUseCase,
    val removeFixedFixedBeaconUseCase: RemoveFixedBeaconUseCase,
    val levelsProviderUseCase: LevelsProviderUseCase,
    val lowBatteryThresholdUseCase: LowBatteryThresholdUseCase,
    val daysAgoThresholdUseCase: DaysAgoThresholdUseCase,
    val centerMapOnPositionUseCase: BeaconChangeStream
)
