package app.di2

import search.TextListenerRegistry
import search.TextSearchManager
import app.location.CalterixMapFeature
import app.location.LocationMarker
import app.bridevel.BrideVelMarker
import app.bridevel.BrideVelPlugin
import emergency2.EmergencyManager
import emergency2.EmergencyMarker
import app.callgroup.PtvCallHolder
import app.callgroup.PtvCallPresenter
import app.session4.VideoCallController
import app.session4.VideoCallView
import callrequest.HighCallRequestFeature
import callrequest.NormalCallRequestFeature
import callback2.HighCallRequestToggle
import callback2.NormalCallRequestToggle
import app.call.events.CallLoggerProvider
import app.call.events.PtvMCallPresenter
import app.feature3.ItemSource
import app.solvenia.ValviRoFeature
import app.valviro.sensor.SensorCheckView

// Maps a feature marker class to the class of its feature implementation.
class ClassMappingResolver : ClassResolver {
    /**
     * The result is cast unchecked, so every target class added below must implement ItemSource.
     */
    override fun resolve(c: Class<*>): Class<out ItemSource> {
        // A feature class itself (the call features MainDrawerActivity asks about on resume) is
        // looked up under its own class.
        @Suppress("UNCHECKED_CAST")
        if (ItemSource::class.java.isAssignableFrom(c)) return c as Class<out ItemSource>
        // Matching uses exact class equality, so a subclass of a listed class does not match. Any
        // unlisted class throws IllegalArgumentException.
        return when (c) {
            EmergencyMarker::class.java -> EmergencyManager::class.java
            LocationMarker::class.java -> CalterixMapFeature::class.java
            HighCallRequestToggle::class.java -> HighCallRequestFeature::class.java
            // BrideVelFeatureSupplier passes this marker when the individual call feature is
            // looked up.
            BrideVelMarker::class.java -> BrideVelPlugin::class.java
            NormalCallRequestToggle::class.java -> NormalCallRequestFeature::class.java
            PtvCallHolder::class.java -> PtvCallPresenter::class.java
            CallLoggerProvider::class.java -> PtvMCallPresenter::class.java
            TextListenerRegistry::class.java -> TextSearchManager::class.java
            VideoCallView::class.java -> VideoCallController::class.java
            SensorCheckView::class.java -> ValviRoFeature::class.java
            else -> throw IllegalArgumentException("unknown class $c")
        } as Class<out ItemSource>
    }
}
