package app.valviro.sensor

/**
 * A screen of the sensor check (the activity or one of its step fragments) that
 * SensorCheckPresenter keeps in its view state; ValviRoFeature, the sensor check's feature, is the
 * one that FeatureHandle<SensorCheckView> reaches (ClassMappingResolver), where stop is
 * LifecycleHost.stop.
 */
interface SensorCheckView {
    /**
     * Ends this screen of the sensor check.
     */
    fun stop()
}
