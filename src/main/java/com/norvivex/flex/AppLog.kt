/*
 * Holds app-wide logging helpers, a foreground check and the configuration vocabulary the app
 * shares: three fixed sets of config key names, plus enums that map the string codes stored in
 * settings to typed options. Log calls format the source object's class name, the message and the
 * source's hash code, then pass the text to Logger2 under one fixed tag. Each enum builds a byCode
 * map from its codes once, so settings code can look values up by string. Only AccountType and
 * MapProvider add a fromCode with a default.
 */
package com.norvivex.flex

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import app.config.ConfigHelper
import app.connect.ServiceFacade
import logging.Logger2
import java.util.Locale

object AppLog {

    /**
     * Both action keys end in the suffix ConfigHelper gives for index 0 and are built when the
     * object first loads. They must stay declared above emergencyKeys, which lists them, or that
     * set would be built while they are still null.
     */
    val logoutAction = "logout_${ConfigHelper.getKeySuffix(0)}"
    val allowLogoutAction = "allow_logout_with_${ConfigHelper.getKeySuffix(0)}"

    /**
     * Names config keys grouped as general settings. Sets are only checked for membership, and a
     * few keys, such as allow_stngs, allow_map and ambience_listening, also appear in
     * emergencyKeys.
     */
    val settingKeys = setOf("status_table", "jb1", "jb2", "redmineUri", "redmineApiAccessKey",
        "remote_enabled", "select_channel_to_ptt", "select_channel_to_ptt_timeout",
        "emergency", "no_ptt_queue", "dynamic_call_config", "recorder_server",
        "recorder_key", "allow_isl", "allow_lwp", "allow_individual_calls", "allow_map",
        "allow_cad", "ambience_listening", "lwp_disp", "emc_project", "mcgw_config",
        "il_active", "il_share_interval", "il_mode", "il_fb", "trgm", "srv_uri",
        "allow_stngs", "il_server", "il_default_user_access_key", "il_default_manager_access_key",
        "vbr", "fec", "bitrate", "paket_loss_perc", "complexity", "uims", "zones", "alzm",
        "force_tcp", "allow_e2e", "allow_history_replay", "allow_priority", "ecq", "GB", "slk",
        "allow_slptt", "alec", "pscm", "nofu", "fr", "mbat", "shst", "efsn", "pduc", "pam", "ams",
        "amr", "coem", "hwpat", "snds", "elcs", "lwpds", "etts", "conqua", "mpen", "zmlvl", "lclmp",
        "3dmp", "godm", "gp3mp", "gpatd", "dmmp", "btbt", "pjch", "mcn", "ptvqt", "vcqt", "venqt",
        "rmvqt", "umhr", "umhc", "mbovl", "connection_alarm", "shtvw", "repptt", "mnscrch", "ptvn",
        "ptvnqt", "ncch", "sat", "alin", "fplns", "lsgr", "ms_od")
    /**
     * Keys grouped under emergency configuration, including the two generated logout keys above.
     */
    val emergencyKeys = setOf("emc_project", "allow_em", "crisis_team_member", "max_list_len",
        "dis_ptt_scrn", "em_auto_ptt_timeout", "rmc", "ctmc", "priority", "ambience_listener",
        "ambience_listening", "picture_master", "picture_provider", "sl_time", "allow_sl",
        "allow_ch", "rpntf", "alntf", "a_device_details", "allow_mute", "allow_ih", "allow_u",
        "allow_h", "allow_msg", "allow_rv", "allow_lwpl", "a_mtlstn", "sh_ls_ch", "mt_em_ntf",
        "naemstop", "audio_available", "allow_tr", "t_noact_ic", "photo_status",
        "allow_individual_call", "adic", "name_alias", "service_user", "group", "no_ptt_btn",
        logoutAction, allowLogoutAction, "volume_max_in_alarm", "eiev", "forbidden_remote_control",
        "allow_stngs", "afeatstat", "v_call", "ptv", "acptv", "br", "v_em", "t_ptt",
        "il_share_interval", "abcall", "rvl", "rvs", "ufdx", "allow_map", "allow_cad",
        "allow_guard_tours", "allow_lone_worker", "lone_worker_working", "lone_worker_man_down",
        "lone_worker_movement", "lone_worker_stop", "emergency_phone", "emergency_sms_phone",
        "emergency_email", "email", "emergency_warning_time", "forbidden_to_send_gps", "lwp_a",
        "lwp_tt", "lwp_wt", "lwp_it", "lwp_imp", "lwp_ith", "lwp_itms", "ae2e",
        "lone_alarm_time", "battery_level_warning", "battery_level_alarm", "battery_level_monitor")
    /**
     * Every key here also appears in emergencyKeys, so this set is a subset of it.
     */
    val emergencyUserKeys = setOf("name_alias", "allow_individual_call", "adic", "service_user",
        "allow_msg")

    var debugEnabled: Boolean = false

    @JvmStatic
    private fun formatLogMessage(src: Any, message: String?): String {
        // Locale.ENGLISH keeps the output the same under any device locale, and %H prints the hash
        // code in upper-case hex. A source of class a.Foo with message "hi" and hash code 255
        // gives "a.Foo: hi (FF)", and a null message prints as "null".
        return String.format(Locale.ENGLISH, "%s: %s (%H)", src.javaClass.name, message,
            src.hashCode())
    }

    fun logError(src: Any, message: String?, throwable: Throwable?) {
        Logger2.error("NORVIVEX", formatLogMessage(src, message), throwable)
    }

    /**
     * Whether the app's process is the one the user sees now (foreground importance), as the
     * activity manager of the container's context reports it.
     */
    @JvmStatic
    fun isForeground(container: ServiceFacade): Boolean {
        val manager = container.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        // runningAppProcesses can return null, which counts as not in the foreground. Otherwise
        // only this process's own entry, at exactly foreground importance, gives true.
        return manager.runningAppProcesses?.any {
            it.pid == pid && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } ?: false
    }

    fun logInfo(src: Any, msg: String) {
        Logger2.info("NORVIVEX", formatLogMessage(src, msg))
    }

    /**
     * seconds holds the span for each code. ONCE counts as one second, and ENDLESS carries -1
     * rather than a span.
     */
    enum class TimeoutOption(val code: String, val seconds: Int) {
        ONCE("0", 1),
        SECONDS_30("1", 30),
        MINUTES_1("2", 60),
        MINUTES_3("3", 180),
        ENDLESS("4", -1);

        companion object {
            /**
             * Keyed by String? so nullable stored codes can be looked up directly. A null or
             * unknown code yields null, and if two entries ever shared a code, the later one would
             * win.
             */
            val byCode: Map<String?, TimeoutOption> = values().associateBy { it.code }
        }
    }

    /**
     * Codes 1 to 4 match the first four RingMode entries, whose names agree. RingMode adds codes 5
     * to 7 for its endless variants.
     */
    enum class AlertMode(val code: String) {
        SILENT("1"),
        VIBRATION("2"),
        SOUND("3"),
        SOUND_VIBRATION("4");

        companion object {
            val byCode: Map<String?, AlertMode> = values().associateBy { it.code }
        }
    }

    enum class RingMode(val code: String) {
        SILENT("1"),
        VIBRATION("2"),
        SOUND3("3"),
        SOUND3_VIBRATION("4"),
        SOUND_ENDLESS("5"),
        VIBRATION_ENDLESS("6"),
        SOUND_VIBRATION_ENDLESS("7");

        companion object {
            val byCode: Map<String?, RingMode> = values().associateBy { it.code }
        }
    }

    enum class AccountType(val code: String) {
        NONE("1"),
        NORVIVEX("2"),
        IDEN("3"),
        NEO("4");

        companion object {
            val byCode: Map<String?, AccountType> = values().associateBy { it.code }
            /**
             * A null or unknown code falls back to NORVIVEX, not NONE.
             */
            fun fromCode(code: String?): AccountType {
                return byCode[code] ?: NORVIVEX
            }
        }
    }

    enum class MapProvider(val code: String) {
        MAPBOX("1"),
        OSM("2");

        companion object {
            val byCode: Map<String?, MapProvider> = values().associateBy { it.code }
            fun fromCode(code: String?): MapProvider {
                // A null or unknown code falls back to MAPBOX.
                return byCode[code] ?: MAPBOX
            }
        }
    }

    enum class LocationSource(val code: String) {
        WIFI("1"),
        BT("2"),
        MIXED("3");

        companion object {
            val byCode: Map<String?, LocationSource> = values().associateBy { it.code }
        }
    }

    enum class BeaconFilter(val code: String) {
        ALL("1"),
        IBEACON("2");

        companion object {
            val byCode: Map<String?, BeaconFilter> = values().associateBy { it.code }
        }
    }

    /**
     * This enum and the three below number their codes from "0", as TimeoutOption does; the other
     * enums above start at "1".
     */
    enum class OfflineVisibility(val code: String) {
        SHOW_OFFLINE_ALL("0"),
        HIDE_OFFLINE_ALL("1"),
        SHOW_OFFLINE_ONLY_LAST_CHANNEL("2");

        companion object {
            val byCode: Map<String?, OfflineVisibility> = values().associateBy { it.code }
        }
    }

    enum class AnnouncementMode(val code: String) {
        DISABLED("0"),
        SOUND("1"),
        VOICE_TTS("2"),
        SOUND_N_VOICE_TTS("3");

        companion object {
            val byCode: Map<String?, AnnouncementMode> = values().associateBy { it.code }
        }
    }

    enum class HomeScreen(val code: String) {
        PTT("0"),
        MY_NORVIVEX("1"),
        USER_LIST("2"),
        GROUP_LIST("3"),
        MAP("4");

        companion object {
            val byCode: Map<String?, HomeScreen> = values().associateBy { it.code }
        }
    }

    enum class UserRole(val code: String) {
        CONSUMER("0"),
        DEPLOYER("1"),
        MAINTAINER("2"),
        SUPERVISOR("3");

        companion object {
            val byCode: Map<String?, UserRole> = values().associateBy { it.code }
        }
    }
}
