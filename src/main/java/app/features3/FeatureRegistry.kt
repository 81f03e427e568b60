/*
 * Extends BaseFeatureRegistry with more feature-to-condition entries, added in its own init block
 * after the base one has run, so they follow the base entries in iteration order. Most entries use
 * the five-argument constructor with both flags false. Two entries use the primary constructor so
 * that a user-side InListCondition can sit beside string conditions. Registering a class that is
 * already present, as with StreamingModule, replaces its condition but keeps its base position.
 */
package app.features3

import connection.ConnectionFeature
import app.broadcast.BroadcastCallFeature
import actions2.E2eFeature
import app.issue.EmcFeature
import app.dispatch3.FdxCallFeature
import app.welsafen.WelsaFenFeature
import callrequest.HighCallRequestFeature
import app.indoor5.IndoorFeature
import app.location.CalterixMapFeature
import elrolio.ElroLioFragment
import app.map4.MapFeature
import app.drawer2.NavigationDrawerFeature
import features.FeatureToggle
import callrequest.NormalCallRequestFeature
import app.callgroup.PtvCallPresenter
import app.call.events.PtvMCallPresenter
import app.channel.debug.VideoStreamsFeature
import app.di.RemoteVideoFeature
import app.streaming.StreamingModule
import app.solvenia.ValviRoFeature
import app.session4.VideoCallController
import app.usbcamera.UsbCameraFeature
import app.braderel.CalriRenFeature
import com.norvivex.flex.AppLog

class FeatureRegistry : BaseFeatureRegistry() {

    init {
        // Holds minSdk 19, the il_active and il_fb server conditions, one user-side
        // InListCondition and meetAllConditions true, while useLocalMode stays false. The trgm
        // code is mapped through UserRole.byCode, so it matches only when that gives DEPLOYER,
        // MAINTAINER or SUPERVISOR.
        register(ConnectionFeature::class.java, FeatureCondition(
            19,
            FeatureCondition.StringValueCondition.factory.toConditions(arrayOf("il_active", "il_fb")),
            arrayOf(FeatureCondition.InListCondition("trgm",
                listOf(AppLog.UserRole.DEPLOYER, AppLog.UserRole.MAINTAINER, AppLog.UserRole.SUPERVISOR),
                // An unset trgm (null) is no access right.
                { s: String? -> AppLog.UserRole.byCode[s] })),
            true
        ))
        register(BroadcastCallFeature::class.java, FeatureCondition(0, emptyArray(), arrayOf("abcall"), false, false))
        register(E2eFeature::class.java, FeatureCondition(0, arrayOf("allow_e2e"), arrayOf("ae2e"), false, false))
        // A key name can appear on both sides; here allow_cad is one server condition and one user
        // condition.
        register(EmcFeature::class.java, FeatureCondition(0, arrayOf("allow_cad"), arrayOf("allow_cad"), false, false))
        register(FdxCallFeature::class.java, FeatureCondition(0, arrayOf("allow_individual_calls"), arrayOf("ufdx"), false, false))
        // Along with ConnectionFeature and CalterixMapFeature, this is one of only three entries
        // here with meetAllConditions set to true.
        register(WelsaFenFeature::class.java, FeatureCondition(0, arrayOf("allow_cad"), arrayOf("allow_cad", "allow_guard_tours"), true, false))
        register(HighCallRequestFeature::class.java, FeatureCondition(0, arrayOf("ecq"), arrayOf("shtvw"), false, false))
        register(IndoorFeature::class.java, FeatureCondition(19, arrayOf("il_active"), arrayOf("allow_ih"), false, false))
        // Holds three user conditions: the string keys allow_map and alin, and mpen, which matches
        // only when MapProvider.fromCode gives MAPBOX.
        register(CalterixMapFeature::class.java, FeatureCondition(
            0,
            FeatureCondition.StringValueCondition.factory.toConditions(arrayOf("allow_map")),
            arrayOf(
                FeatureCondition.StringValueCondition("allow_map"),
                FeatureCondition.StringValueCondition("alin"),
                FeatureCondition.InListCondition("mpen", listOf(AppLog.MapProvider.MAPBOX),
                    { s -> AppLog.MapProvider.fromCode(s) })
            ),
            true, false
        ))
        // Has three server keys and five user keys, overlapping those of EmergencyManager,
        // WelsaFenFeature and ValviRoFeature.
        register(ElroLioFragment::class.java, FeatureCondition(0, arrayOf("allow_lwp", "alzm", "allow_cad"), arrayOf("allow_lone_worker", "allow_cad", "allow_guard_tours", "crisis_team_member", "allow_em"), false, false))
        register(MapFeature::class.java, FeatureCondition(0, arrayOf("allow_map"), arrayOf("allow_map"), false, false))
        register(NavigationDrawerFeature::class.java, FeatureCondition(0, emptyArray(), arrayOf("shtvw"), false, false))
        register(FeatureToggle::class.java, FeatureCondition(0, emptyArray(), arrayOf("shtvw"), false, false))
        register(NormalCallRequestFeature::class.java, FeatureCondition(0, arrayOf("ecq"), arrayOf("shtvw"), false, false))
        // This entry, the next three, VideoCallController and UsbCameraFeature carry minSdk 19, as
        // do ConnectionFeature and IndoorFeature.
        register(PtvCallPresenter::class.java, FeatureCondition(19, emptyArray(), arrayOf("ptv"), false, false))
        register(PtvMCallPresenter::class.java, FeatureCondition(19, emptyArray(), arrayOf("acptv"), false, false))
        register(VideoStreamsFeature::class.java, FeatureCondition(19, emptyArray(), arrayOf("ptvn"), false, false))
        register(RemoteVideoFeature::class.java, FeatureCondition(19, arrayOf("ambience_listening"), arrayOf("rvl", "rvs"), false, false))
        // The class and condition match the base registration, so put only swaps in an equal new
        // instance and the order stays unchanged.
        register(StreamingModule::class.java, FeatureCondition("allow_rv"))
        register(ValviRoFeature::class.java, FeatureCondition(0, arrayOf("allow_lwp"), arrayOf("allow_lone_worker"), false, false))
        // The lone-worker message list (its drawer place is in FeatureOrder), on the lone-worker keys.
        register(app.valviro.ValviRoListEntry::class.java, FeatureCondition(0, arrayOf("allow_lwp"), arrayOf("allow_lone_worker"), false, false))
        register(VideoCallController::class.java, FeatureCondition(19, emptyArray(), arrayOf("v_call"), false, false))
        register(UsbCameraFeature::class.java, FeatureCondition(19, emptyArray(), arrayOf("ptv", "acptv", "v_call"), false, false))
        register(CalriRenFeature::class.java, FeatureCondition(0, arrayOf("allow_lwp"), arrayOf("allow_lone_worker"), false, false))
        // The debug tools' drawer item (its place is in FeatureOrder); no registry of the snapshot named it.
        register(debugtools.DebugToolsPlugin::class.java)
        // Last, after every home screen's feature: initialised then, it finds the user's home screen
        // on and takes it, and restarts the main screen only when that changes later (initialised
        // before it, it restarted the main screen at every sign-in, besides the login screen's).
        register(app.feature.FeatureHost::class.java)
    }
}
