/*
 * Tracks call state and cellular signal quality from TelephonyManager and publishes them through
 * RxJava BehaviorSubjects, so callers can read the latest value or subscribe. onCreate registers a
 * PhoneStateListener and a phone-state broadcast receiver, and onDestroy removes both; the
 * receiver and the listener both feed the same call-state subject. Signal callbacks become a
 * SignalLevel in one of two ways: an ASU reading is compared against per-network thresholds from
 * SignalLevel, or the platform's 0–4 level is used with a manufacturer correction. Cell-info
 * callbacks also publish dBm, and isCallPossible combines SIM state, the live call state and the
 * latest signal level.
 */
package signal

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.CellSignalStrength.SIGNAL_STRENGTH_GOOD
import android.telephony.CellSignalStrength.SIGNAL_STRENGTH_GREAT
import android.telephony.CellSignalStrength.SIGNAL_STRENGTH_MODERATE
import android.telephony.CellSignalStrength.SIGNAL_STRENGTH_NONE_OR_UNKNOWN
import android.telephony.CellSignalStrength.SIGNAL_STRENGTH_POOR
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.CALL_STATE_IDLE
import android.telephony.TelephonyManager.CALL_STATE_OFFHOOK
import android.telephony.TelephonyManager.CALL_STATE_RINGING
import android.telephony.TelephonyManager.SIM_STATE_ABSENT
import android.telephony.TelephonyManager.SIM_STATE_READY
import androidx.annotation.MainThread
import androidx.annotation.RequiresApi
import app.base.BaseController
import device.DeviceModels
import download.EventBus
import unnamed.ValueMappers.networkTypeName
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

/**
 * telephonyManager is there from construction, since the audio controller reads the call state as
 * soon as it is built; onCreate registers the listeners.
 */
class CellSignalMonitor constructor(val context: Context) : BaseController {

    /**
     * Carries TelephonyManager CALL_STATE_* integers pushed by both callStateReceiver and
     * phoneStateListener; it has no initial value, so value is null until the first call-state
     * event.
     */
    val callStateSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    /**
     * Starts at UNKNOWN, so value is never null; isCallPossible relies on this for its non-null
     * assertions.
     */
    val signalLevelSubject: BehaviorSubject<SignalLevel> = BehaviorSubject.createDefault(SignalLevel.UNKNOWN)
    /**
     * Emits only from the cell-info path (getCellInfoLevel and mapCellInfoLevel), never from
     * onSignalStrengthsChanged.
     */
    val signalDbmSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    val callStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        @MainThread
        override fun onReceive(context: Context, intent: Intent?) {

            // The safe call makes a null intent fail this check too, so intent is known to be
            // non-null below.
            if (intent?.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED) {
                return
            }

            // A missing or unrecognised EXTRA_STATE maps to null, and then nothing is emitted.
            val callState = when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
                TelephonyManager.EXTRA_STATE_RINGING -> TelephonyManager.CALL_STATE_RINGING
                TelephonyManager.EXTRA_STATE_OFFHOOK -> TelephonyManager.CALL_STATE_OFFHOOK
                TelephonyManager.EXTRA_STATE_IDLE -> TelephonyManager.CALL_STATE_IDLE
                else -> null
            }

            EventBus.debug { "callStateReceiver.onReceive callState=$callState" }
            callState?.let { callStateSubject.onNext(it) }
        }
    }

    /**
     * Also reassigned in onCreate.
     */
    var telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    private val phoneStateListener = object : PhoneStateListener() {

        @Deprecated(message = "Deprecated in Java")
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            EventBus.debug { "onCallStateChanged state=$state" }
            // The platform state integer is forwarded unchanged, so it uses the same CALL_STATE_*
            // values as the receiver's mapping.
            callStateSubject.onNext(state)
        }

        override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>?) {
            // A null list is treated as empty, which yields UNKNOWN.
            val signalLevel = getCellInfoLevel(cellInfo ?: emptyList())
            EventBus.verbose { "onCellInfoChanged: signalLevel=$signalLevel" }
            signalLevelSubject.onNext(signalLevel)
            super.onCellInfoChanged(cellInfo)
        }

        override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
            super.onSignalStrengthsChanged(signalStrength)
            // Anything not reported as GSM is read with LTE thresholds.
            val networkType = if (signalStrength?.isGsm == true) NETWORK_TYPE_GSM else NETWORK_TYPE_LTE
            // On API 23 and later the platform's 0–4 level is used; older releases fall back to
            // the GSM ASU value, for example asu 12 on GSM gives MODERATE.
            val signalLevel = if (Build.VERSION.SDK_INT >= 23) {
                mapSignalLevel(signalStrength?.level, networkType)
            } else {
                mapAsuToLevel(signalStrength?.gsmSignalStrength, networkType)
            }
            EventBus.verbose { "onSignalStrengthsChanged: signalLevel=$signalLevel, signalStrength=$signalStrength" }
            signalLevelSubject.onNext(signalLevel)
        }
    }

    /**
     * Emits nothing until callStateSubject receives its first value; RINGING and OFFHOOK map to
     * true, and every other state maps to false.
     */
    val gsmCallActive: Observable<Boolean> = callStateSubject.map { isGsmCallActive(it) }

    override fun onCreate() {
        EventBus.debug { "start" }
        // Fetches the service again, replacing the instance obtained at construction.
        telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        // This mask asks for both signal strengths and call state on the same listener.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS or PhoneStateListener.LISTEN_CALL_STATE)
        context.registerReceiver(callStateReceiver, IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED))

        // Read only for the log message below.
        val signalLevel = signalLevelSubject.value
        EventBus.debug { "start state=${telephonyManager.callState}, signalLevel: $signalLevel" }
    }

    fun isCallPossible(): Boolean {
        // isNetworkTypeKnown appears only in this log message and does not affect the returned
        // result.
        EventBus.debug { "isCallPossible = ${isSimReady() && !isGsmCallActive() && signalLevelSubject.value!!.isDecent()}, (simReady: ${isSimReady()}, gsmCallActive: ${isGsmCallActive()}, isNetworkOk: ${isNetworkTypeKnown()}, signalStrengthDecent: ${signalLevelSubject.value!!.isDecent()}, ${signalLevelSubject.value!!})" }
        // UNKNOWN counts as decent here, so only a NONE level blocks a call once the SIM is ready
        // and no call is active.
        return isSimReady() && !isGsmCallActive() && signalLevelSubject.value!!.isDecent()
    }

    override fun onDestroy() {
        EventBus.debug { "stop" }
        // LISTEN_NONE removes every event subscription for this listener.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        // unregisterReceiver throws if the receiver is not registered, for example when onCreate
        // never ran, so the failure is logged and onDestroy still completes.
        try {
            context.unregisterReceiver(callStateReceiver)
        } catch (e: Exception) {
            EventBus.debug { "Error during unregistering receiver: ${e.message}" }
        }
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun getCellInfoLevel(cellInfos: List<CellInfo>): SignalLevel {

        var lastSignalLevel = SignalLevel.UNKNOWN

        // Only the first registered cell is used; an empty list or a list with no registered cell
        // leaves the result UNKNOWN.
        cellInfos.firstOrNull {
            it.isRegistered
        }?.run {
            when (this) {
                is CellInfoGsm -> {
                    lastSignalLevel = mapCellInfoLevel(this, NETWORK_TYPE_GSM)
                }
                is CellInfoCdma -> {
                    lastSignalLevel = mapCellInfoLevel(this, NETWORK_TYPE_CDMA)
                }
                is CellInfoLte -> {
                    lastSignalLevel = mapCellInfoLevel(this, NETWORK_TYPE_LTE)
                }
                is CellInfoWcdma -> {
                    lastSignalLevel = mapCellInfoLevel(this, NETWORK_TYPE_WCDMA)
                }
                else -> {
                    // NR and TDSCDMA are handled only on API 30 and later; below that, any other
                    // cell type stays UNKNOWN. From 30 on, dBm is published for every such cell,
                    // even one that matches neither type.
                    if (Build.VERSION.SDK_INT >= 30) {
                        signalDbmSubject.onNext(cellSignalStrength.dbm)
                        if (this is CellInfoNr) {
                            lastSignalLevel = mapSignalLevel(cellSignalStrength.level, NETWORK_TYPE_NR)
                        } else if (this is CellInfoTdscdma) {
                            lastSignalLevel = mapSignalLevel(cellSignalStrength.level, NETWORK_TYPE_TDSCDMA)
                        }
                    }
                }
            }
        }

        return lastSignalLevel
    }

    /**
     * Publishes dBm, then converts the cell's ASU value with the thresholds for networkType.
     */
    private fun mapCellInfoLevel(cellInfo: CellInfo, networkType: Int) =
            try {
                // dBm is wrapped separately, so a device lacking that accessor still gets a level
                // from asuLevel.
                try {
                    signalDbmSubject.onNext(cellInfo.cellSignalStrength.dbm)
                } catch (e: NoSuchMethodError) {
                    EventBus.debug { "mapAsuToLevelAndUpdateSignalStrengthDbm: unable to get cellSignalStrength.dmb ex: ${e.message}" }
                }
                mapAsuToLevel(cellInfo.cellSignalStrength.asuLevel, networkType)
            } catch (e: NoSuchMethodError) {
                EventBus.debug { "mapAsuToLevelAndUpdateSignalStrengthDbm: unable to get cellSignalStrength.asuLevel: e: ${e.message}" }
                // When asuLevel is unavailable, the listener is re-registered so that
                // signal-strength callbacks can keep supplying levels.
                resubscribeToSignalStrength()
                SignalLevel.UNKNOWN
            }

    @SuppressLint("MissingPermission")
    private fun resubscribeToSignalStrength() {
        EventBus.debug { "resubscribeToSignalStrengthListener" }
        // Clears all subscriptions before the listener is registered again.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS or PhoneStateListener.LISTEN_CALL_STATE)
    }

    /**
     * Walks the thresholds from GREAT down. Worked example with GSM and asu 12: 12 is not 99, it
     * is below 20 and below 15, and it is at least 10, so the result is MODERATE. With LTE and asu
     * 25 the thresholds are 43, 30 and 20, which also gives MODERATE. A null asu gives UNKNOWN.
     */
    private fun mapAsuToLevel(asu: Int?, networkType: Int): SignalLevel {

        var lastSignalLevel = SignalLevel.UNKNOWN

        asu?.apply {
            // A value equal to the UNKNOWN threshold means the level was not reported
            lastSignalLevel = when {
                // lastSignalLevel is still UNKNOWN here, so this compares against UNKNOWN's
                // threshold, for example 99 for GSM or 255 for LTE.
                this != lastSignalLevel.getThreshold(networkType) -> {
                    when {
                        this < SignalLevel.GREAT.getThreshold(networkType) -> {
                            when {
                                this < SignalLevel.GOOD.getThreshold(networkType) -> {
                                    when {
                                        this < SignalLevel.MODERATE.getThreshold(networkType) -> {
                                            when {
                                                this < SignalLevel.POOR.getThreshold(networkType) -> {
                                                    when {
                                                        // A value below the NONE threshold, such as a
                                                        // negative asu, falls through to UNKNOWN.
                                                        this >= SignalLevel.NONE.getThreshold(networkType) -> SignalLevel.NONE
                                                        else -> SignalLevel.UNKNOWN
                                                    }
                                                }
                                                else -> SignalLevel.POOR
                                            }
                                        }
                                        else -> SignalLevel.MODERATE
                                    }
                                }
                                else -> SignalLevel.GOOD
                            }
                        }
                        else -> SignalLevel.GREAT
                    }
                }
                else -> SignalLevel.UNKNOWN
            }
        }

        EventBus.verbose {
            "processCellInfo: mapAsuToLevel(asu=$asu, networkType=${networkTypeName(networkType)}[threshold=${lastSignalLevel.getThreshold(networkType)}])=${lastSignalLevel}(${lastSignalLevel.ordinal})"
        }

        return lastSignalLevel
    }

    /**
     * Android >= 6.0 Marshmallow (v23)
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun mapSignalLevel(level: Int?, networkType: Int): SignalLevel {

        var lastSignalLevel = SignalLevel.UNKNOWN

        // Levels from these manufacturers are shifted down by one
        var levelCorrected = level
        // For example, a level of 3 from a listed manufacturer becomes 2, which maps to MODERATE.
        // A reported 0 becomes -1, matches no branch and stays UNKNOWN.
        if (LEVEL_SHIFTED_MANUFACTURERS.any { DeviceModels.isManufacturer(it) }) {
            levelCorrected = levelCorrected?.minus(1)
        }

        // Any value outside the five platform constants, or a null, leaves the result UNKNOWN.
        when (levelCorrected) {
            // The platform's "none or unknown" level is mapped to NONE, which isDecent treats as
            // the one level that blocks calls.
            SIGNAL_STRENGTH_NONE_OR_UNKNOWN -> {
                lastSignalLevel = SignalLevel.NONE
            }
            SIGNAL_STRENGTH_POOR -> {
                lastSignalLevel = SignalLevel.POOR
            }
            SIGNAL_STRENGTH_MODERATE -> {
                lastSignalLevel = SignalLevel.MODERATE
            }
            SIGNAL_STRENGTH_GOOD -> {
                lastSignalLevel = SignalLevel.GOOD
            }
            SIGNAL_STRENGTH_GREAT -> {
                lastSignalLevel = SignalLevel.GREAT
            }
        }

        EventBus.verbose {
            "processCellInfo: mapSignalLevel(level=$level, levelCorrected=$levelCorrected, networkType=${networkTypeName(networkType)})=$lastSignalLevel(${lastSignalLevel.ordinal})"
        }

        return lastSignalLevel
    }

    fun isCallActive(): Boolean {
        // Reads the last value from the subjects rather than querying TelephonyManager; null (no
        // event yet) counts as no call.
        val callState = callStateSubject.value
        EventBus.debug { "isCallActive state=$callState" }
        return when (callState) {
            CALL_STATE_IDLE, null -> false
            else -> true
        }
    }

    /**
     * Only the READY state counts; states such as PIN required or not ready return false.
     */
    fun isSimReady() = SIM_STATE_READY == telephonyManager.simState

    /**
     * Any state other than ABSENT, including not-ready states, counts as having a SIM.
     */
    fun hasSim(): Boolean = SIM_STATE_ABSENT != telephonyManager.simState

    /**
     * On API 24 and later, dataNetworkType is checked; older releases check networkType.
     */
    fun isNetworkTypeKnown() =
            if (Build.VERSION.SDK_INT >= 24) TelephonyManager.NETWORK_TYPE_UNKNOWN != telephonyManager.dataNetworkType
            else TelephonyManager.NETWORK_TYPE_UNKNOWN != telephonyManager.networkType

    /**
     * Unlike isCallActive, this queries TelephonyManager directly instead of reading the subject.
     */
    fun isGsmCallActive() = isGsmCallActive(telephonyManager.callState)

    private fun isGsmCallActive(callState: Int) = when (callState) {
        CALL_STATE_IDLE -> false
        CALL_STATE_OFFHOOK, CALL_STATE_RINGING -> true
        else -> false
    }

    private companion object {

        /**
         * Each name is checked through DeviceModels.isManufacturer, and any match enables the
         * one-step level shift in mapSignalLevel.
         */
        val LEVEL_SHIFTED_MANUFACTURERS = arrayOf("huawei", "honor")
    }
}
