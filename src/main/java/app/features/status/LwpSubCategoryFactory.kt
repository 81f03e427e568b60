/*
 * Builds the LWP status subcategory, whose rows read the latest LwpUserProperties pushed by the
 * gateway. getStatus subscribes to EmergencyController.observeUserProperties and stores each
 * emitted value in a BehaviorSubject seeded with LwpUserProperties.EMPTY. It subscribes again only
 * if the earlier subscription is null or disposed. Row lambdas read lwpUserProperties each time
 * they run, so they show whatever arrived last rather than the value present when the subcategory
 * was built. When the stream terminates, the data request is removed from ServiceFacade and the
 * properties subscription is cancelled on the controller.
 */
package app.features.status

import android.content.res.Resources
import app.connect.ServiceFacade
import app.emergency4.EmergencyController
import app.features3.FeatureManager
import app.dispatch8.FeaturesStatusFragment
import app.users2.UserManager
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import com.norvivex.flex.ptt100.R
import app.logging.ErrorLoggers
import app.solvenia.ValviRoFeature
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import statusmodel.SubFeature
import statusmodel.SubCategory

/**
 * The periodic, battery-alarm and dispatcher-offline rows pass this factory to helper classes,
 * which receive it as their owner.
 */
class LwpSubCategoryFactory(
        private val featureManager: FeatureManager,
        val userManager: UserManager,
        private val gatewayHelper: EmergencyController,
        private val serviceManagers: ServiceFacade,
        val resources: Resources
){
    /**
     * Holds the single gateway subscription. getStatus replaces it only when it is null or
     * disposed, so repeated calls share one live stream.
     */
    private var lwpSubscription: Disposable? = null

    // Latest LWP properties received from the gateway
    private val lwpUserPropertiesState: BehaviorSubject<LwpUserProperties> = BehaviorSubject.createDefault(LwpUserProperties.EMPTY)

    /**
     * The subject is created with a default and this class only calls onNext on it, so value is
     * non-null and the !! does not throw.
     */
    val lwpUserProperties: LwpUserProperties
        get() = lwpUserPropertiesState.value!!

    /**
     * Ensures the properties stream is subscribed, then returns a new SubCategory whose rows read
     * the subject lazily.
     */
    fun getStatus(): SubCategory {

        // let captures the field's current value once, and the null-or-disposed test on it decides
        // whether a new subscription is needed.
        lwpSubscription.let {
            if (it == null || it.isDisposed) {
                // Each emitted LwpUserProperties is pushed into the subject, and errors go to
                // ErrorLoggers.reportAndLogError instead of reaching the subject.
                lwpSubscription = gatewayHelper
                        .observeUserProperties()
                        .doAfterTerminate(
                                {
                                    // In RxJava, doAfterTerminate runs after completion or error
                                    // but not on dispose, so disposing lwpSubscription skips this
                                    // cleanup.
                                    serviceManagers.removeDataRequest(FeaturesStatusFragment.DEFAULT_FLAG, false)
                                    // Runs after the data request is removed, so the two cleanup
                                    // steps always happen in that order.
                                    gatewayHelper.unsubscribeFromProperties()
                                }
                        )
                        .subscribe(lwpUserPropertiesState::onNext, ErrorLoggers.reportAndLogError)
            }
        }

        // Rows appear in list order. Where a row has two lambdas, the first returns text and the
        // second a Boolean.
        return SubCategory(
                R.string.features_status_licensed_subcategory_lwp,
                children = listOf(
                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_battery_monitor,
                                BatteryLevelMonitorEnabled@{
                                    // Each lambda re-reads the getter, so a value emitted after
                                    // the list is built is still picked up.
                                    return@BatteryLevelMonitorEnabled this@LwpSubCategoryFactory.lwpUserProperties.batteryLevelMonitor
                                }
                        ),

                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_battery_emergency,
                                BatteryAlarmText@{
                                    // Creates a new BatteryAlarmText for each evaluation and
                                    // returns whatever it produces.
                                    return@BatteryAlarmText BatteryAlarmText(this@LwpSubCategoryFactory)()
                                },
                                BatteryEmergencyEnabled@{
                                    return@BatteryEmergencyEnabled this@LwpSubCategoryFactory.lwpUserProperties.batteryEmergencyCallEnabled
                                }
                        ),

                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_connection,
                                MonitorConnected@{
                                    return@MonitorConnected this@LwpSubCategoryFactory.lwpUserProperties.connectMonitor
                                }
                        ),

                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_emergency_email,
                                PanicEmailText@{
                                    // The address is returned as is and may be null, unlike the
                                    // phone rows, which substitute an empty string.
                                    return@PanicEmailText this@LwpSubCategoryFactory.lwpUserProperties.panicEmailAdress
                                },
                                BooleanValue@{
                                    // On only when the flag is set and the address is not blank.
                                    // For example, enabled with the address " " gives false.
                                    return@BooleanValue this@LwpSubCategoryFactory.lwpUserProperties.panicEmailEnabled
                                            && !this@LwpSubCategoryFactory.lwpUserProperties.panicEmailAdress.isNullOrBlank()
                                }
                        ),

                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_emergency_gsm,
                                PanicPhoneNumber@{
                                    // A null phone number is shown as an empty string.
                                    return@PanicPhoneNumber this@LwpSubCategoryFactory.lwpUserProperties.panicPhoneNumber ?: ""
                                },
                                BooleanValue@{
                                    // The GSM row needs panicCallEnabled and a non-blank number.
                                    // The SMS row below uses the same number with panicSmsEnabled.
                                    return@BooleanValue this@LwpSubCategoryFactory.lwpUserProperties.panicCallEnabled
                                            && !this@LwpSubCategoryFactory.lwpUserProperties.panicPhoneNumber.isNullOrBlank()
                                }
                        ),

                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_emergency_sms,
                                PanicPhoneNumber@{
                                    return@PanicPhoneNumber this@LwpSubCategoryFactory.lwpUserProperties.panicPhoneNumber ?: ""
                                },
                                BooleanValue@{
                                    // With panicSmsEnabled true and a null number, isNullOrBlank
                                    // is true, so the row evaluates to false.
                                    return@BooleanValue this@LwpSubCategoryFactory.lwpUserProperties.panicSmsEnabled
                                            && !this@LwpSubCategoryFactory.lwpUserProperties.panicPhoneNumber.isNullOrBlank()
                                }
                        ),

                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_impact,
                                SettingValue@{
                                    // fallThreshold and fallTime are nullable and use
                                    // ?.toString(), so a missing value reaches the resource
                                    // formatting as a null argument.
                                    return@SettingValue resources.getString(
                                            R.string.features_status_licensed_lwp_subeature_impact_value,
                                            this@LwpSubCategoryFactory.lwpUserProperties.fallThreshold?.toString(),
                                            this@LwpSubCategoryFactory.lwpUserProperties.fallTime?.toString()
                                    )
                                },
                                BooleanValue@{
                                    // The comparison with == true makes a null
                                    // fallDetectionEnabled count as off.
                                    return@BooleanValue this@LwpSubCategoryFactory.lwpUserProperties.fallDetectionEnabled == true
                                }
                        ),

                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_dradavo,
                                SettingValue@{
                                    // degreeLimit and tiltTimer are passed to the format resource
                                    // unconverted.
                                    return@SettingValue resources.getString(
                                            R.string.features_status_licensed_lwp_subeature_dradavo_value,
                                            this@LwpSubCategoryFactory.lwpUserProperties.degreeLimit,
                                            this@LwpSubCategoryFactory.lwpUserProperties.tiltTimer
                                    )
                                },
                                BooleanValue@{
                                    // The comparison with == true makes a null dradaVoEnabled
                                    // count as off.
                                    return@BooleanValue this@LwpSubCategoryFactory.lwpUserProperties.dradaVoEnabled == true
                                }
                        ),

                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_movement,
                                SettingValue@{
                                    // inactivityTimer is the only format argument for the movement
                                    // text.
                                    return@SettingValue resources.getString(
                                            R.string.features_status_licensed_lwp_subeature_movement_value,
                                            this@LwpSubCategoryFactory.lwpUserProperties.inactivityTimer
                                    )
                                },
                                BooleanValue@{
                                    return@BooleanValue this@LwpSubCategoryFactory.lwpUserProperties.trackMovementEnabled
                                }
                        ),

                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_periodic,
                                LicensedValue@{
                                    // Creates a new LicensedPeriodicValue with this factory on
                                    // every evaluation.
                                    return@LicensedValue LicensedPeriodicValue(this@LwpSubCategoryFactory)()
                                },
                                BooleanValue@{
                                    return@BooleanValue this@LwpSubCategoryFactory.lwpUserProperties.periodicCheckEnabled
                                }
                        ),

                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_periodic_u,
                                CalriRenCheckValue@{
                                    // Gives null when calriRenCheckTime is unset, because of the
                                    // safe-call toString.
                                    return@CalriRenCheckValue this@LwpSubCategoryFactory.lwpUserProperties.calriRenCheckTime?.toString()
                                },
                                DefaultAlwaysOn@{
                                    // This row's Boolean is always true, independent of
                                    // lwpUserProperties.
                                    return@DefaultAlwaysOn true
                                }
                        ),

                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_sensorcheck_gsm,
                                BooleanValue@{
                                    // Each of the four sensor-check rows maps a single enable flag
                                    // directly, with no value text.
                                    return@BooleanValue this@LwpSubCategoryFactory.lwpUserProperties.enableGsmTest
                                }
                        ),

                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_sensorcheck_gps,
                                BooleanValue@{
                                    return@BooleanValue this@LwpSubCategoryFactory.lwpUserProperties.enableGpsTest
                                }
                        ),

                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_sensorcheck_wifi,
                                BooleanValue@{
                                    return@BooleanValue this@LwpSubCategoryFactory.lwpUserProperties.enableWifiTest
                                }
                        ),

                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_sensorcheck_bt,
                                BooleanValue@{
                                    return@BooleanValue this@LwpSubCategoryFactory.lwpUserProperties.enableBluetoothTest
                                }
                        ),
                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_vehicle,
                                BooleanValue@{
                                    return@BooleanValue this@LwpSubCategoryFactory.lwpUserProperties.vehicle
                                }
                        ),
                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_dispatcher_offline_alert,
                                SettingValue@{
                                    // Delegates to a new SettingValueL instance on each call, and
                                    // this row has no Boolean lambda.
                                    return@SettingValue SettingValueL(this@LwpSubCategoryFactory)()
                                }
                        ),
                        SubFeature(
                                R.string.features_status_licensed_lwp_subeature_charging,
                                BooleanValue@{
                                    // Reports disableOnCharging directly as the row's flag.
                                    return@BooleanValue this@LwpSubCategoryFactory.lwpUserProperties.disableOnCharging
                                }
                        )

                ),
                false,
                checkEnabled = BooleanValue@{
                    // Enabled only when ValviRoFeature is registered and ServiceFacade reports
                    // running. Both are read on each check, and isRunning is skipped when the
                    // feature is absent.
                    return@BooleanValue featureManager.hasFeature(ValviRoFeature::class.java)
                            && serviceManagers.isRunning()
                }
        )

    }
}
