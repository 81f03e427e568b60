/*
 * Fills an insertion-ordered map that links each feature class to the FeatureCondition it needs,
 * all inside init, so every instance starts with the same entries. FeatureRegistry extends this
 * class, and a superclass init block runs first, so these entries come before the subclass's in
 * iteration order. Entries take one of three forms: the key-list constructor for plain user keys,
 * the five-argument constructor for server keys, user keys and flags, or the shared
 * ConditionDefaults.DEFAULT. A register call with no condition stores FeatureCondition(), which
 * has no keys and both flags false.
 */
package app.features3

import app.about.AboutMenuItem
import app.talk.TalkingWakeLockManager
import app.channellist.ChannelListPresenter
import zones.ZonesFeature
import app.callbacks.ChatFeature
import app.connectionquality.ConnectionQualityFeature
import device.details.DeviceDetailsPlugin
import emergency2.EmergencyManager
import app.emergency.EmergencyJournalFeature
import app.missedcalls.CallState
import app.history.ChannelController
import app.feature.FeatureHost
import di.RenraRexFeature
import app.bridevel.BrideVelPlugin
import app.connection.LicenseCheckPlugin
import app.logout.LogoutDrawerItem
import app.migration.MigrationFeature
import app.device2.MultiListenFeature
import app.dispatch2.MuteActionProvider
import privacy.PrivacyPolicyMenuItem
import app.remoteaudio.RemoteAudioFeature
import renmenix.RenmeNixFeature
import app.streaming.StreamingModule
import app.resetpassword.ResetPasswordFeature
import status.StatusFeature
import settings.SettingsProvider
import location.ShareLocationInteractor
import app.feature.status.CallStatusFeature
import com.norvivex.flex.features.trafic_usage.TrafficUsageFeature
import app.contacts.ContactBookActionProvider
import userlist.UserListFeature
import userprofile.UserProfileFeature
import app.feature3.ItemSource

open class BaseFeatureRegistry : FeatureMap() {

    init {
        // ConditionDefaults.DEFAULT is one shared instance with var fields, and four features here
        // use it, so changing a field on it changes the condition of all four.
        register(AboutMenuItem::class.java, ConditionDefaults.DEFAULT)
        register(TalkingWakeLockManager::class.java)
        register(ChannelListPresenter::class.java, FeatureCondition("allow_ch"))
        // In the five-argument form the first array becomes server-side conditions and the second
        // becomes user-side ones; here there is one server key and no user keys.
        register(ZonesFeature::class.java, FeatureCondition(0, arrayOf("alzm"), emptyArray(), false, false))
        register(ChatFeature::class.java, FeatureCondition("allow_msg"))
        register(ConnectionQualityFeature::class.java)
        register(DeviceDetailsPlugin::class.java, FeatureCondition("a_device_details"))
        // Each string becomes its own user-side condition, so this entry holds two user conditions
        // and no server ones.
        register(EmergencyManager::class.java, FeatureCondition("crisis_team_member", "allow_em"))
        register(EmergencyJournalFeature::class.java, FeatureCondition("allow_lwpl"))
        register(CallState::class.java, FeatureCondition(0, arrayOf("allow_individual_calls"), arrayOf("allow_individual_call", "v_call", "ptv", "acptv", "ufdx", "allow_h"), false, false))
        register(ChannelController::class.java, FeatureCondition(0, arrayOf("allow_history_replay"), arrayOf("allow_h"), false, false))
        register(RenraRexFeature::class.java)
        register(BrideVelPlugin::class.java, FeatureCondition(0, arrayOf("allow_individual_calls"), arrayOf("allow_individual_call"), false, false))
        register(LicenseCheckPlugin::class.java)
        register(LogoutDrawerItem::class.java, ConditionDefaults.DEFAULT)
        register(MigrationFeature::class.java)
        register(MultiListenFeature::class.java, FeatureCondition("a_mtlstn"))
        // No server keys, one user key and useLocalMode set; CallStatusFeature and UserListFeature
        // use the same shape.
        register(MuteActionProvider::class.java, FeatureCondition(0, emptyArray(), arrayOf("allow_mute"), false, true))
        register(PrivacyPolicyMenuItem::class.java, ConditionDefaults.DEFAULT)
        register(RemoteAudioFeature::class.java, FeatureCondition(0, arrayOf("ambience_listening"), arrayOf("ambience_listener", "ambience_listening"), false, false))
        register(RenmeNixFeature::class.java, FeatureCondition(0, arrayOf("ambience_listening"), arrayOf("picture_master", "picture_provider"), false, false))
        register(StreamingModule::class.java, FeatureCondition("allow_rv"))
        register(ResetPasswordFeature::class.java)
        register(StatusFeature::class.java, FeatureCondition("afeatstat"))
        register(SettingsProvider::class.java, ConditionDefaults.DEFAULT)
        register(ShareLocationInteractor::class.java, FeatureCondition("allow_sl"))
        register(CallStatusFeature::class.java, FeatureCondition(0, emptyArray(), arrayOf("allow_msg"), false, true))
        register(TrafficUsageFeature::class.java, FeatureCondition("allow_tr"))
        register(ContactBookActionProvider::class.java)
        register(UserListFeature::class.java, FeatureCondition(0, emptyArray(), arrayOf("allow_u"), false, true))
        // The user profile is left out on the PTT100 client variants
        if (!"ptt100".equals("ptt100PTT", ignoreCase = true)) {
            if (!"ptt100".equals("ptt100SonimPTT", ignoreCase = true)) {
                register(UserProfileFeature::class.java)
            }
        }
    }

    /**
     * Delegates to LinkedHashMap.put, so it returns the class's previous condition, or null on its
     * first registration; a repeat call replaces the condition but keeps the class's first
     * position.
     */
    fun register(cls: Class<out ItemSource>, value: FeatureCondition = FeatureCondition()): FeatureCondition? = put(cls, value)
}
