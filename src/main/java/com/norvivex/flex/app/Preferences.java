/*
 * Builds and runs the app's settings screen on top of the framework PreferenceActivity. onCreate
 * loads the XML preference tree once, then removes, enables or disables entries based on
 * connection state, Android version, device model, Bluetooth pairings, server-side user config and
 * lock-down flags. The loggedOut flag is set once in onCreate and controls whether the credential,
 * server and connection entries can be edited. onPreferenceChange checks edits and refreshes
 * summaries before a value is stored, and onSharedPreferenceChanged reacts to keys after they are
 * stored. onResume registers two receivers that finish the activity, a user-config subscription
 * and the shared-preference listener, and onPause releases each of them.
 */
package com.norvivex.flex.app;

import logging.Logger2;
import org.koin.java.KoinJavaComponent;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Window;
import android.widget.Toast;

import com.norvivex.flex.AppConfig2;
import com.norvivex.flex.AppLog;
import com.norvivex.flex.ClientVariant;
import com.norvivex.flex.DeviceAdminReceiver;
import com.norvivex.flex.dto.Account;
import com.norvivex.flex.PreferenceStore;
import com.norvivex.flex.ptt100.R;

import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;

import kotlin.text.StringsKt;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.config.UserProfile2;
import app.config.ConfigHelper;
import app.config.Channel2;

import io.reactivex.disposables.Disposable;

import app.talk.BoundView;

import app.menu.PreferenceHider;
import app.menu.DeviceIdKt;
import app.menu.PhraseHasher;
import app.menu.TrafficStatsRecorder;

import app.features3.FeatureManager;

import ptt3.RecreateOnChangeListener;
import ptt3.TrafficDetailsClickListener;
import ptt3.AudioEffectClickListener;
import ptt3.ToggleFirstListener;
import ptt3.ToggleSecondListener;
import ptt3.MapZoomListener;
import ptt3.ListSummaryListener;
import ptt3.MediaButtonListener;
import ptt3.SummaryListener;
import ptt3.BackgroundLocationClickListener;
import ptt3.TtsSettingsClickListener;
import ptt3.AccountsClickListener;

import util.Disposables;

import device.DeviceModels;

import app.hotkey2.HotkeyReceiver;

import app.ui.ContextUtilsKt;

import app.channel.ChannelManager;

import app.connection3.ConnectionManager;
import app.connection3.ConnectionInfo;

import app.users2.UserManager;

import app.fenbetec.FenbeTecHandler;

import app.wire.WireUtils;

import app.speech.SpeechController;

import settings.SettingsStore;

import keyevents.KeyHandlerHolder;
import keyevents.KeyStateHandler;
import keyevents.OnChangeLabel;

import download.EventBus;

import app.feature3.FeatureWrapper;

import app.talk.TalkingWakeLockManager;

import connection.ConnectionFeature;

import emergency2.EmergencyManager;

import util.CallResultMapper;

import unnamed.TextFormatters;

/**
 * Preferences activity.
 *
 */
public class Preferences extends PreferenceActivity implements Preference.OnPreferenceChangeListener, SharedPreferences.OnSharedPreferenceChangeListener, BoundView {

    /**
     * Log tag used by every Logger2 call in this class; it is the simple name of
     * PreferenceActivity, not of this subclass.
     */
    public static final String TAG = PreferenceActivity.class.getSimpleName();

    /**
     * Finishes the activity when the "flex.close.settings" broadcast arrives; created in onCreate,
     * registered in onResume and unregistered in onPause.
     */
    public BroadcastReceiver closeReceiver;
    /**
     * Finishes the activity on the kicked-from-server broadcast; it has the same lifecycle as
     * closeReceiver but goes through the local-receiver helpers in ContextUtilsKt.
     */
    public BroadcastReceiver kickedReceiver;
    /**
     * Default shared preferences, assigned in onCreate; this activity listens for changes to them
     * only between onResume and onPause.
     */
    public SharedPreferences preferences;

    /**
     * Entries are kept as fields because setUserFieldsVisible and setAutoLoginVisible remove and
     * re-add these same objects. onPreferenceChange also finds the edited entry by comparing
     * references against these fields, so they must be the instances taken from the loaded
     * hierarchy.
     */
    public EditTextPreference userPhrasePref;
    public EditTextPreference usernamePref;
    public ListPreference operationModePref;
    public CheckBoxPreference savePhrasePref;
    public CheckBoxPreference credentialsVisiblePref;
    public EditTextPreference groupPref;
    public EditTextPreference serverPref;
    public EditTextPreference portPref;
    public Preference accountsPref;
    /**
     * Kept even while detached from the "user" group so that setAutoLoginVisible can add it back
     * later.
     */
    public Preference autoLoginPref;
    public CheckBoxPreference overlayPermissionPref;
    public CheckBoxPreference floatingWidgetPref;
    public CheckBoxPreference batteryOptimizationPref;
    public ListPreference fontSizePref;
    public ListPreference btDevicePref;
    public ListPreference orientationPref;
    public ListPreference volumeLevelPref;
    public Preference soundSchemePref;
    public CheckBoxPreference pttStartTonePref;
    /**
     * Rebuilt in each onResume and set back to null in onPause.
     */
    public IntentFilter intentFilter;

    /**
     * Its summary is replaced with the formatted traffic total in every onResume.
     */
    public Preference trafficPref;

    public ListPreference mediaButtonModePref;
    public ListPreference apiVersionPref;

    public ListPreference tlsVersionPref;

    /**
     * The hot-button checkbox and its sub-screen are linked: the screen is enabled only while the
     * stored hot-button flag is on.
     */
    public CheckBoxPreference renraRexPref;
    public PreferenceScreen renraRexScreen;
    /**
     * Enabled only while hardware intents are turned on; the ToggleFirstListener on use_hw_intents
     * is given this activity.
     */
    public PreferenceScreen hwIntentsScreen;
    public CheckBoxPreference hwChannelReversePref;
    public ListPreference ptt2OptionPref;
    public ListPreference ptt2GroupPref;

    /**
     * User-config subscription opened in onResume and disposed in onPause; it stays null before
     * the first onResume and when no UserManager component exists.
     */
    public Disposable subscription;
    /**
     * Each audio-effect checkbox is disabled and unchecked when the SDK is M or lower or the
     * matching platform effect is not available.
     */
    public CheckBoxPreference aecPref;
    public CheckBoxPreference noiseSuppressPref;
    public CheckBoxPreference agcPref;

    public ListPreference eventSoundsPref;
    /**
     * Current user taken from UserManager in onCreate; it stays null without a UserManager, and
     * that value is what the ConfigHelper traffic and map checks receive.
     */
    public UserProfile2 networkState;
    /**
     * Injected lazily through Koin, so the AppConfig2 instance is resolved on the first getValue
     * call.
     */
    public Lazy<AppConfig2> settingsProvider = KoinJavaComponent.inject(AppConfig2.class);

    /** If activity invoked to change user info. **/
    public boolean logoutLock = false;
    /**
     * Set to true when onCreate sees the connection state as Logout or Dissconnected. Credentials,
     * server, port, group, orientation, TLS, API version and accounts can be edited only in that
     * state. The flag is not recomputed, so a later login or logout shows only after the activity
     * is recreated.
     */
    public boolean loggedOut = false;

    /**
     * Sets autologin visibility.
     *
     * @param isVisible autologin visibility
     */
    public final void setAutoLoginVisible(boolean isVisible) {
        // Called with the userphrase_save value, so the autologin entry appears only while the
        // phrase is being saved. The "user" category is expected to exist in the XML.
        PreferenceGroup pc = (PreferenceGroup) this.findPreference("user");

        if (isVisible) {
            pc.addPreference(this.autoLoginPref);
        } else {
            pc.removePreference(this.autoLoginPref);
        }
    }

    /**
     * Used when PreferenceStore reports the server as limited. Each key names an entry for
     * PreferenceHider: "->" joins a parent key to a child key, and a plain key names a top-level
     * category. The hiding happens on every onResume while the flag stays set.
     */
    public final void setupRestrictedSettings() {
        PreferenceScreen screen = getPreferenceScreen();
        PreferenceGroup userCategory = (PreferenceGroup) findPreference("user");
        PreferenceHider preferenceHider = PreferenceHider.INSTANCE;
        String[] preferencesKeys = new String[]{
                "user->userphrase",
                "user->userphrase_save",
                "user->server",
                "user->port",
                "user->fullscreen_incoming_emergency",
                "user->name_alias_enable",
                "user->hot_buttons",
                "user->use_hot_buttons_screen",
                "hardware->use_hw_intents_screen->use_hw_intents_sos",
                "hardware->use_hw_intents_screen->use_hw_intents_channel",
                "hardware->use_hw_intents_screen->use_hw_intents_channel_reverse",
                "hardware->use_hw_intents_screen->use_double_click_for_emergency",
                "hardware->use_hw_intents_screen->use_hw_intents_ptt_as_sos",
                "hardware->use_hw_intents_screen->use_hw_intents_sos_cancel_prealarm",
                "hardware->use_hw_intents_screen->use_hw_intents_sos_cancel_alarm",
                "hardware->use_hw_intents_screen->use_hw_intents_yellow",
                "audio->use_double_click_for_emergency",
                "audio->lwp_endless_no_dispatcher_tone",
                "emergency_category",
                "remote_control",
                "video",
                "category_task_manager",
                "category_tls_version",
                "category_api_version",
                "tts",
                "map",
                "beacon_placement",
                "net",
        };
        preferenceHider.hidePreferences(screen, preferencesKeys);
        // onCreate always removes the group entry from the user category; restricted mode puts it
        // back so that onResume can show the stored group in its summary.
        userCategory.addPreference(groupPref);
    }

    /**
     * Hides or shows user fields (server, port, username, phrase) with switching accounts functionality.
     *
     * @param isInvisible true to hide the fields
     */
    public final void setUserFieldsVisible(boolean isInvisible) {
        final PreferenceScreen screen = getPreferenceScreen();
        PreferenceGroup pc = (PreferenceGroup) this.findPreference("user");
        PreferenceStore prefsFromJson = new PreferenceStore(this);

        // Passing true removes the seven credential and account entries; passing false adds them
        // back in a fixed order and then re-evaluates autologin from the saved-phrase flag.
        // onResume calls it with true when the activity was opened with the logout_lock extra.
        if (isInvisible) {
            // hide all fields
            pc.removePreference(userPhrasePref);
            pc.removePreference(savePhrasePref);
            pc.removePreference(serverPref);
            pc.removePreference(portPref);
            pc.removePreference(usernamePref);
            pc.removePreference(operationModePref);
            pc.removePreference(accountsPref);
        } else {
            pc.addPreference(userPhrasePref);
            pc.addPreference(savePhrasePref);
            pc.addPreference(serverPref);
            pc.addPreference(portPref);
            pc.addPreference(usernamePref);
            pc.addPreference(operationModePref);
            pc.addPreference(accountsPref);
            // autologin
            setAutoLoginVisible(prefsFromJson.isUserPhraseSave());
        }

        // Lock-down is applied after the visibility change so that entries just added back are
        // disabled as well.
        if (prefsFromJson.isLockedDown()) {
            disableOtherPreferences(screen);
        }

    }

    /**
     * Under lock-down only username, phrase, phrase-save and the credentials-visible checkbox stay
     * editable.
     */
    public final void disableOtherPreferences(PreferenceScreen screen) {
        List<Preference> exceptionPreferences = new ArrayList<>();
        exceptionPreferences.add(usernamePref);
        exceptionPreferences.add(userPhrasePref);
        exceptionPreferences.add(savePhrasePref);
        exceptionPreferences.add(credentialsVisiblePref);
        // Goes only one level deep. Entries directly inside a category are disabled one by one
        // unless they are in the exception list. A top-level entry that is not a category, such as
        // a sub-screen, is disabled as a whole.
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference preference = screen.getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory prefCategory = (PreferenceCategory) preference;
                for (int j = 0; j < prefCategory.getPreferenceCount(); j++) {
                    Preference innerPref = prefCategory.getPreference(j);
                    if (!exceptionPreferences.contains(innerPref)) {
                        innerPref.setEnabled(false);
                    }
                }
            } else {
                preference.setEnabled(false);
            }
        }
    }

    public final void updateSummaries() {
        // Values are read from PreferenceStore rather than from the widgets, so the summaries
        // match what is actually stored.
        PreferenceStore prefsJson = new PreferenceStore(this);
        Preference p = getPreferenceManager().findPreference("server");
        // Server, port and group are editable only when logged out. Each lookup is null-checked
        // because onCreate detaches the group entry, so its lookup returns null unless restricted
        // mode has added it back.
        if (p != null) {
            p.setEnabled(loggedOut);
        }
        p = getPreferenceManager().findPreference("port");
        if (p != null) {
            p.setEnabled(loggedOut);
        }
        p = getPreferenceManager().findPreference("group");
        if (p != null) {
            p.setEnabled(loggedOut);
        }
        EditTextPreference servPr = (EditTextPreference) findPreference("server");
        EditTextPreference portPr = (EditTextPreference) findPreference("port");
        EditTextPreference grPr = (EditTextPreference) findPreference("group");
        // get prefs
        String server = prefsJson.getServer();
        int port = prefsJson.getPort();
        String group = prefsJson.getGroup();
        // update summaries
        if (servPr != null) {
            // Each summary shows the stored value, or a prompt string when the value is empty.
            // Port 0 counts as unset: a stored 4000 shows "4000", while 0 shows the port prompt.
            if (server.length() > 0) {
                servPr.setSummary(server);
            } else {
                servPr.setSummary(getString(R.string.settings_summary_server));
            }
        }
        if (portPr != null) {
            if (port != 0) {
                portPr.setSummary(port + "");
            } else {
                portPr.setSummary(getString(R.string.settings_summary_port));
            }
        }
        if (grPr != null) {
            if (group.length() > 0) {
                grPr.setSummary(group);
            } else {
                grPr.setSummary(getString(R.string.settings_summary_group));
            }
        }

        EditTextPreference usernPr = (EditTextPreference) findPreference("username");
        EditTextPreference phrasePr = (EditTextPreference) findPreference("userphrase");
        // get prefs
        String username = prefsJson.getUserName();
        // update summaries
        if (usernPr != null) {
            if (username.length() > 0) {
                usernPr.setSummary(username);
            } else {
                usernPr.setSummary(getString(R.string.settings_summary_username));
            }
        }
        if (phrasePr != null) {
            // The phrase is never shown. A non-empty hashed or plain stored phrase gives the
            // masked summary; only when both are empty does the prompt appear.
            if (!prefsJson.getHUserPhrase().isEmpty() || !prefsJson.getUserPhrase().isEmpty()) {
                phrasePr.setSummary(getString(R.string.settings_summary_fake_hash_password));
            } else {
                phrasePr.setSummary(getString(R.string.settings_summary_password));
            }
        }
    }

    /**
     * Leaves a single choice whose value is the empty string, the same entry that onCreate appends
     * after real devices, so "no device" is always stored as "".
     */
    public final void setNoBtDevices() {
        String[] btDevicesList = {getString(R.string.settings_bt_device_choice)};
        String[] btDevicesNames = {""};
        btDevicePref.setEntries(btDevicesList);
        btDevicePref.setEntryValues(btDevicesNames);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreate");

        // The theme is set before super.onCreate so the window is created with it.
        setTheme(R.style.NorvivexPreferenceStyle);
        // Components come from the app's service container. requireNonNull throws if the container
        // itself is null, while a single component can come back null; connections, userManager
        // and featureManager are checked before use.
        final ConnectionManager connections = Objects.requireNonNull(AppComponentHolder.instance).getComponent(ConnectionManager.class);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SettingsStore settingsStore = Objects.requireNonNull(AppComponentHolder.instance).getComponent(SettingsStore.class);
        final UserManager userManager = Objects.requireNonNull(AppComponentHolder.instance).getComponent(UserManager.class);

        if(userManager != null) {
            networkState = userManager.getCurrentUser();
        }


        final FeatureManager featureManager = Objects.requireNonNull(AppComponentHolder.instance).getComponent(FeatureManager.class);
        PreferenceStore prefsFromJson = new PreferenceStore(this);
        // The orientation is stored as a string holding an ActivityInfo orientation constant and
        // is applied before any content exists. A non-numeric stored string would make parseInt
        // throw and abort onCreate.
        setRequestedOrientation(Integer.parseInt(preferences.getString("select_orientation", String.valueOf(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED))));

        // requestWindowFeature has to run before content is added, which happens later in
        // addPreferencesFromResource.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        /** Receiver for close activity event */
        this.closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger2.debug(TAG, "BroadcastReceiver onReceive intent=" + Disposables.intentToString(intent));
                finish();
            }
        };
        kickedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger2.debug(TAG, "BroadcastReceiver onReceive intent=" + Disposables.intentToString(intent));
                finish();
            }
        };

        // logout lock
        Bundle b = getIntent().getExtras();
        // logout_lock makes onResume hide the credential fields through
        // setUserFieldsVisible(true).
        if (getIntent().hasExtra("logout_lock")) {
            logoutLock = b.getBoolean("logout_lock");
        }

        // load prefs
        addPreferencesFromResource(R.xml.preferences);
        // Every lookup below casts the found entry to the type declared in the XML, so the cast
        // types must match the resource.
        PreferenceGroup root = getPreferenceScreen();

        // user
        if (connections != null) {
            // Only the Logout and Dissconnected states count as logged out; any other state, or no
            // ConnectionManager, leaves loggedOut false.
            if (connections.getStatus().getState() == ConnectionInfo.ConnectionState.Logout
                    || connections.getStatus().getState() == ConnectionInfo.ConnectionState.Dissconnected) {
                loggedOut = true;
            }
        }
        // operation mode
        operationModePref = (ListPreference) root.findPreference("operation_mode");
        // Operation mode uses its own listener rather than this activity's onPreferenceChange. Its
        // summary starts as the label of the selected entry, which onResume later compares against
        // the selected account type.
        operationModePref.setOnPreferenceChangeListener(new RecreateOnChangeListener(this));
        operationModePref.setSummary(operationModePref.getEntry());
        operationModePref.setEnabled(loggedOut);
        // username
        usernamePref = (EditTextPreference) root.findPreference("username");
        usernamePref.setEnabled(loggedOut);
        // The credential entries share this activity as their change listener. The matching
        // branches in onPreferenceChange clear the stored login-success flag and update the
        // summary.
        usernamePref.setOnPreferenceChangeListener(this);
        // user phrase
        userPhrasePref = (EditTextPreference) root.findPreference("userphrase");
        userPhrasePref.setEnabled(loggedOut);
        userPhrasePref.setOnPreferenceChangeListener(this);
        // user phrase save
        savePhrasePref = (CheckBoxPreference) root.findPreference("userphrase_save");
        savePhrasePref.setEnabled(loggedOut);
        savePhrasePref.setOnPreferenceChangeListener(this);
        // user credentials visible
        credentialsVisiblePref = (CheckBoxPreference) root.findPreference("credentials_input_visible");
        // server
        serverPref = (EditTextPreference) root.findPreference("server");
        serverPref.setEnabled(loggedOut);
        serverPref.setOnPreferenceChangeListener(this);
        // port
        portPref = (EditTextPreference) root.findPreference("port");
        portPref.setEnabled(loggedOut);
        portPref.setOnPreferenceChangeListener(this);
        // group
        groupPref = (EditTextPreference) root.findPreference("group");
        groupPref.setEnabled(loggedOut);
        groupPref.setOnPreferenceChangeListener(this);
        // recorded accounts
        accountsPref = root.findPreference("accounts");
        accountsPref.setOnPreferenceClickListener(new AccountsClickListener(this));
        accountsPref.setEnabled(loggedOut);
        // autologin
        autoLoginPref = root.findPreference("autologin");

        // show as call overlay (floating widget on top of screen)
        overlayPermissionPref = (CheckBoxPreference) root.findPreference(getString(R.string.settings_key_overlayPermission));
        // On M and later the overlay entry is enabled unless WireUtils.endsWithPtt100 returns true
        // for the PRIOCOM variant, in which case it is locked. Below M it is always locked.
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            if (WireUtils.endsWithPtt100(ClientVariant.PRIOCOM)) {
                overlayPermissionPref.setDefaultValue(true);
                overlayPermissionPref.setEnabled(false);
            } else {
                overlayPermissionPref.setEnabled(true);
            }
        } else {
            overlayPermissionPref.setDefaultValue(true);
            overlayPermissionPref.setEnabled(false);
        }
        // The default is set to true again after the branches above, so those branches differ only
        // in whether the entry is enabled.
        overlayPermissionPref.setDefaultValue(true);
        overlayPermissionPref.setOnPreferenceChangeListener(this);
        // floating call
        floatingWidgetPref = (CheckBoxPreference) root.findPreference(getString(R.string.settings_key_floatingCallWidget));
        // The floating widget can be edited only when the overlay entry is enabled or the SDK is
        // below M, and only while AppConfig2 forbids neither the floating widget nor the overlay.
        floatingWidgetPref.setEnabled(
                (this.overlayPermissionPref.isEnabled() || VERSION.SDK_INT < VERSION_CODES.M)
                && !settingsProvider.getValue().isFloatingWidgetForbidden()
                && !settingsProvider.getValue().isOverlayForbidden()
        );
        // Its default is true only when both forbid flags are false.
        floatingWidgetPref.setDefaultValue(!settingsProvider.getValue().isFloatingWidgetForbidden() && !settingsProvider.getValue().isOverlayForbidden());
        floatingWidgetPref.setOnPreferenceChangeListener(this);
        // disable battery optimization
        batteryOptimizationPref = (CheckBoxPreference) root.findPreference(getString(R.string.settings_key_disableBatteryOptimization));
        // On M and later, whether the entry is enabled depends on this string comparison; below M
        // it is always disabled.
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            // On M and above, the priocom flavor has battery optimization forced to true and
            // locked.
            if (StringsKt.equals("ptt100", "priocom", true)) {
                batteryOptimizationPref.setDefaultValue(true);
                batteryOptimizationPref.setEnabled(false);
            } else {
                batteryOptimizationPref.setEnabled(true);
            }
        } else {
            batteryOptimizationPref.setEnabled(false);
        }
        // As with the overlay entry, the default becomes true after the branches, whatever they
        // did.
        batteryOptimizationPref.setDefaultValue(true);
        batteryOptimizationPref.setOnPreferenceChangeListener(this);
        // font size
        fontSizePref = (ListPreference) root.findPreference("font_size");
        fontSizePref.setOnPreferenceChangeListener(this);
        // The summary starts as the label of the stored font size; onPreferenceChange rewrites it
        // when the size changes.
        fontSizePref.setSummary(fontSizePref.getEntry());
        // bt devices
        int buildVersion = Integer.parseInt(VERSION.SDK);
        btDevicePref = (ListPreference) root.findPreference("bt_device_uuid");
        // Devices are listed only from ICE_CREAM_SANDWICH_MR1 on; older versions get a disabled
        // entry with the XML's own choices.
        if (buildVersion >= VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            btDevicePref.setOnPreferenceChangeListener(this);
            btDevicePref.setEnabled(true);
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            if (btAdapter != null) {
                try {
                    // getBondedDevices can throw SecurityException when the Bluetooth permission
                    // is not granted; the catch below logs it and falls back to the single empty
                    // choice.
                    Set<BluetoothDevice> btDevicesSet = btAdapter.getBondedDevices();
                    if (btDevicesSet.size() == 0) {
                        setNoBtDevices();
                    } else {
                        // The arrays have one slot more than the bonded set so the last slot can
                        // hold the empty-valued prompt. With two bonded devices, indexes 0 and 1
                        // hold labels such as "Name type: Classic" with their addresses as values,
                        // and index 2 holds the prompt with value "".
                        String[] btDevicesList = new String[btDevicesSet.size() + 1];
                        String[] btDevicesNames = new String[btDevicesSet.size() + 1];
                        int i = 0;
                        for (BluetoothDevice device : btDevicesSet) {
                            String type;
                            // Any type other than Classic, LE or Dual, including unknown, is
                            // labelled "Unknown".
                            switch (device.getType()) {
                                case BluetoothDevice.DEVICE_TYPE_CLASSIC:
                                    type = "Classic";
                                    break;
                                case BluetoothDevice.DEVICE_TYPE_LE:
                                    type = "LE";
                                    break;
                                case BluetoothDevice.DEVICE_TYPE_DUAL:
                                    type = "Dual";
                                    break;
                                default:
                                    type = "Unknown";
                                    break;
                            }
                            // The label starts with the device name, which the APTT check below
                            // depends on.
                            btDevicesList[i] = device.getName() + " type: " + type;
                            btDevicesNames[i] = device.getAddress();
                            i++;
                        }
                        btDevicesList[i] = this.getString(R.string.settings_bt_device_choice);
                        btDevicesNames[i] = "";
                        btDevicePref.setEntries(btDevicesList);
                        btDevicePref.setEntryValues(btDevicesNames);
                    }
                } catch (SecurityException e) {
                    Logger2.error(TAG, "setBtDevicesList e=" + e.getMessage());
                    setNoBtDevices();
                }
            } else {
                setNoBtDevices();
            }
        } else {
            btDevicePref.setEnabled(false);
        }
        // Setup new screen lock pref only when it can be supported.
        CheckBoxPreference screenLockPref = (CheckBoxPreference) root.findPreference("screen_app_lock");
        // Screen lock is disabled on the hotkey device list and the six named models unless
        // DeviceAdminReceiver.enabled is set.
        if (!DeviceAdminReceiver.enabled
                && (DeviceModels.isAnyModel(HotkeyReceiver.deviceNames)
                || DeviceModels.isModel("PNC 370")
                || DeviceModels.isModel("PNC380")
                || DeviceModels.isModel("XP3800")
                || DeviceModels.isModel("XP3900")
                || DeviceModels.isModel("XP5700")
                || DeviceModels.isModel("XP5800"))) {
            screenLockPref.setEnabled(false);
        }
        // Or disable it if api level is too low
        if (buildVersion < VERSION_CODES.LOLLIPOP) {
            screenLockPref.setEnabled(false);
            screenLockPref.setSummary(R.string.screen_app_lock_disabled);
        }
        // orientation
        orientationPref = (ListPreference) root.findPreference("select_orientation");
        orientationPref.setOnPreferenceChangeListener(this);
        // Orientation, like the credentials, can be changed only while logged out.
        orientationPref.setEnabled(loggedOut);
        // volume level
        volumeLevelPref = (ListPreference) root.findPreference("volume_level");
        volumeLevelPref.setEnabled(true);
        volumeLevelPref.setOnPreferenceChangeListener(this);
        // sound scheme override
        soundSchemePref = root.findPreference("sound_scheme_override");
        // ptt2 options
        ptt2OptionPref = (ListPreference) root.findPreference("ptt2_option");
        ptt2OptionPref.setEnabled(true);
        ptt2OptionPref.setOnPreferenceChangeListener(this);
        // ptt2 group
        ptt2GroupPref = (ListPreference) root.findPreference("ptt2_group");
        ptt2GroupPref.setEnabled(true);
        ptt2GroupPref.setOnPreferenceChangeListener(this);
        // detect APTT2 headset
        boolean isAptt2Connected = false;
        // Detection reads the entry labels set above. A bonded device whose label starts with
        // "APTT" counts, so pairing is what matters, not a live connection.
        if (btDevicePref != null) {
            CharSequence entries[] = btDevicePref.getEntries();
            for (CharSequence entry : entries) {
                if (entry != null && entry.toString().startsWith("APTT")) {
                    isAptt2Connected = true;
                    break;
                }
            }
        }
        // hide ptt2 preferences if APTT2 headset is not paired
        if (!isAptt2Connected) {
            // Without such a device, both PTT2 entries are removed from the hardware category.
            PreferenceCategory hardwareCat = (PreferenceCategory) root.findPreference("hardware");
            hardwareCat.removePreference(ptt2OptionPref);
            hardwareCat.removePreference(ptt2GroupPref);
        } else {
            // fill ptt2 groups
            try {
                // Entries and values are both the visible channel names, so the stored ptt2_group
                // value is a channel name. Any exception while filling them is only printed, which
                // leaves the XML's choices in place.
                ChannelManager chdbh =
                        Objects.requireNonNull(AppComponentHolder.instance).getComponent(ChannelManager.class);
                if (chdbh != null) {
                    List<Channel2> channels = chdbh.getVisibleChannels();
                    final List<String> channelNamesList = new LinkedList<>();
                    for(Channel2 channel : channels) {
                        channelNamesList.add(channel.getName());
                    }
                    String[] channelNames = channelNamesList.toArray(new String[channelNamesList.size()]);
                    ptt2GroupPref.setEntries(channelNames);
                    ptt2GroupPref.setEntryValues(channelNames);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // remove beacon placement when the feature is not supported
        if (featureManager == null || !featureManager.hasFeature(ConnectionFeature.class)) {
            PreferenceCategory beaconPlacement = (PreferenceCategory) root.findPreference("beacon_placement");
            root.removePreference(beaconPlacement);
        }

        // PTT start tone
        pttStartTonePref = (CheckBoxPreference) root.findPreference("ptt_start_tone");
        pttStartTonePref.setEnabled(true);
        pttStartTonePref.setOnPreferenceChangeListener(this);

        // android TTS Setting launcher
        final Preference androidTtsSettingsPreferences = root.findPreference("android_tts_settings");

        final SpeechController speechController = Objects.requireNonNull(AppComponentHolder.instance).getComponent(SpeechController.class);
        // A controller status of 1 selects the negative summary; any other status, or no
        // controller, selects the positive one.
        if (speechController != null && speechController.getStatus() == 1) {
            androidTtsSettingsPreferences.setSummary(R.string.android_tts_summary_negative);
        } else {
            androidTtsSettingsPreferences.setSummary(R.string.android_tts_summary_posotive);
        }

        androidTtsSettingsPreferences.setOnPreferenceClickListener(new TtsSettingsClickListener(Preferences.this));

        trafficPref = root.findPreference("traffic");
        // The traffic entry stays, with a details click listener, only when a current user exists
        // and ConfigHelper allows it. Otherwise it is removed from the net category, and the
        // category is removed too if that leaves it empty.
        if (networkState != null && ConfigHelper.isTrAllowed(networkState)) {
            trafficPref.setOnPreferenceClickListener(new TrafficDetailsClickListener(this));
        } else {
            PreferenceCategory networkPreference = (PreferenceCategory) root.findPreference("net");
            if (networkPreference != null) {
                Preference networkTrafficPref = networkPreference.findPreference("traffic");
                if (networkTrafficPref != null) {
                    networkPreference.removePreference(networkTrafficPref);
                }
                if (networkPreference.getPreferenceCount() == 0) {
                    root.removePreference(networkPreference);
                }
            }
        }
        // Media-button mode uses its own listener; its summary starts as the label of the stored
        // mode.
        mediaButtonModePref = (ListPreference) root.findPreference("ptt_media_button_mode");
        mediaButtonModePref.setOnPreferenceChangeListener(new MediaButtonListener(this));
        mediaButtonModePref.setSummary(mediaButtonModePref.getEntry());

        // group preference is hidden
        PreferenceGroup userCategory = (PreferenceGroup) findPreference("user");
        // The group entry starts hidden; setupRestrictedSettings adds it back for limited servers.
        userCategory.removePreference(groupPref);

        // TLS version
        tlsVersionPref = (ListPreference) root.findPreference("prefs_select_tls_version");
        tlsVersionPref.setEnabled(loggedOut);
        // TLS changes go to the shared SummaryListener instead of this activity.
        tlsVersionPref.setOnPreferenceChangeListener(SummaryListener.INSTANCE);
        String defaultTls;
        // The default TLS label follows AppConfig2.isTlsNew. When no value is stored yet, the
        // default is both shown and written, so the first visit saves a value.
        if (settingsProvider.getValue().isTlsNew()) {
            defaultTls = getString(R.string.tls_new);
        } else {
            defaultTls = getString(R.string.tls_old);
        }
        tlsVersionPref.setDefaultValue(defaultTls);
        if (tlsVersionPref.getValue() == null) {
            Logger2.debug(TAG, "onCreate set default tls");
            tlsVersionPref.setSummary(defaultTls);
            tlsVersionPref.setValue(defaultTls);
        } else {
            tlsVersionPref.setSummary(tlsVersionPref.getValue());
        }

        apiVersionPref = (ListPreference) root.findPreference("api_version");
        // The API version summary is refreshed by onSharedPreferenceChanged whenever the
        // api_version key is stored.
        apiVersionPref.setEnabled(loggedOut);
        apiVersionPref.setSummary(apiVersionPref.getEntry());

        // map settings
        boolean hasMapEngineConfig = ConfigHelper.hasMapPenetration(networkState);
        boolean hasMapMaxZoomConfig = ConfigHelper.hasZoomLevel(networkState);
        boolean hasMapUseLocalTilesConfig = ConfigHelper.hasLocalMapTiles(networkState);
        boolean hasUserConfig = hasMapEngineConfig && hasMapMaxZoomConfig && hasMapUseLocalTilesConfig;

        PreferenceCategory mapCategory = (PreferenceCategory) root.findPreference("map");
        Logger2.debug(TAG, "setupMapCategoryForLocalSettings: hasMapEngineConfig=" + hasMapEngineConfig
                + ", hasMapMaxZoomConfig="+ hasMapMaxZoomConfig + ", hasMapUseLocalTilesConfig=" + hasMapUseLocalTilesConfig);
        // Local map settings are shown only when logged in and the remote config is incomplete;
        // each setting the remote config already supplies is removed. When logged out, or when all
        // three are supplied, the whole map category goes. Example: remote engine present but zoom
        // and tiles absent leaves only the zoom and local-tiles entries.
        if (!loggedOut && !hasUserConfig) {
            // remote config is incomplete
            Preference localMapEnginePref = (ListPreference) root.findPreference("pref_local_map_engine");
            if (hasMapEngineConfig) {
                mapCategory.removePreference(localMapEnginePref);
            } else {
                // Only the engine entry gets a listener, and only when it stays on screen.
                localMapEnginePref.setOnPreferenceChangeListener(new MapZoomListener(Preferences.this));
            }

            Preference localMapZoomPref = root.findPreference("pref_local_map_zoom");
            if (hasMapMaxZoomConfig) {
                mapCategory.removePreference(localMapZoomPref);
            }

            Preference localMapUseLocalTileSourcePref = root.findPreference("pref_local_map_use_local_tile_source");
            if (hasMapUseLocalTilesConfig) {
                mapCategory.removePreference(localMapUseLocalTileSourcePref);
            }
        } else {
            root.removePreference(mapCategory);
        }

        // combined setting
        CheckBoxPreference hwIntentPref = (CheckBoxPreference) root.findPreference("use_hw_intents");
        hwIntentsScreen = (PreferenceScreen) root.findPreference("use_hw_intents_screen");
        hwIntentPref.setOnPreferenceChangeListener(new ToggleFirstListener(Preferences.this));
        hwIntentsScreen.setEnabled(prefsFromJson.isHwIntentsEnabled());

        CheckBoxPreference hwIntentChannelPref = (CheckBoxPreference) root.findPreference("use_hw_intents_channel");
        hwChannelReversePref = (CheckBoxPreference) root.findPreference("use_hw_intents_channel_reverse");
        // In the same way, channel reverse starts enabled only when the channel checkbox is
        // checked, and ToggleSecondListener handles later changes.
        hwIntentChannelPref.setOnPreferenceChangeListener(new ToggleSecondListener(Preferences.this));
        hwChannelReversePref.setEnabled(hwIntentChannelPref.isChecked());

        // auto test
        PreferenceScreen autoTestScreen = (PreferenceScreen) root.findPreference("audio_ptt_auto_test_screen");
        PreferenceCategory audioCategory = (PreferenceCategory) root.findPreference("audio");
        // The PTT auto-test screen is always removed from the audio category.
        audioCategory.removePreference(autoTestScreen);

        // hot buttons
        renraRexPref = (CheckBoxPreference) root.findPreference("hot_buttons");
        renraRexScreen = (PreferenceScreen) root.findPreference("use_hot_buttons_screen");
        // Disposables.shouldHideRenraRex decides whether the hot-button checkbox and screen are
        // removed. Otherwise the checkbox is editable only when logged out, and the screen follows
        // the stored flag, which defaults to false.
        if (Disposables.shouldHideRenraRex(getApplicationContext())) {
            PreferenceCategory userCategory2 = (PreferenceCategory) root.findPreference("user");
            userCategory2.removePreference(renraRexPref);
            userCategory2.removePreference(renraRexScreen);
        } else {
            renraRexPref.setEnabled(loggedOut);
            renraRexPref.setOnPreferenceChangeListener(this);
            renraRexScreen.setEnabled(prefsFromJson.renraRexEnabled(false));

            // When logged in and FeatureManager lacks EmergencyManager, the emergency hot-button
            // option is removed; with no FeatureManager at all it stays.
            if (!loggedOut && (featureManager != null && !featureManager.hasFeature(EmergencyManager.class))) {
                CheckBoxPreference renraRexEmergencyPref = (CheckBoxPreference) renraRexScreen.findPreference("hot_buttons_show_emergency");
                renraRexScreen.removePreference(renraRexEmergencyPref);
            }
        }

        // Device id
        EditTextPreference deviceIdPreference = (EditTextPreference) root.findPreference(getString(R.string.settings_device_id_key));
        // The device id is shown as the entry's title, not as its editable value.
        deviceIdPreference.setTitle(DeviceIdKt.getDeviceId2(this));


        // AEC
        aecPref = (CheckBoxPreference) root.findPreference("use_audio_effect_aec");
        // Each audio effect needs an SDK strictly above M and the platform effect to be available.
        // Otherwise the entry is disabled and set unchecked, and setChecked also stores false
        // under that key.
        if (VERSION.SDK_INT > VERSION_CODES.M && AcousticEchoCanceler.isAvailable()) {
            aecPref.setEnabled(true);
        } else {
            aecPref.setEnabled(false);
            aecPref.setChecked(false);
        }

        // NS
        noiseSuppressPref = (CheckBoxPreference) root.findPreference("use_audio_effect_ns");
        if (VERSION.SDK_INT > VERSION_CODES.M && NoiseSuppressor.isAvailable()) {
            noiseSuppressPref.setEnabled(true);
        } else {
            noiseSuppressPref.setEnabled(false);
            noiseSuppressPref.setChecked(false);
        }

        // AGC
        agcPref = (CheckBoxPreference) root.findPreference("use_audio_effect_agc");
        if (VERSION.SDK_INT > VERSION_CODES.M && AutomaticGainControl.isAvailable()) {
            agcPref.setEnabled(true);
        } else {
            agcPref.setEnabled(false);
            agcPref.setChecked(false);
        }

        Preference audioEffectsScreen = (PreferenceScreen) root.findPreference( "use_audio_effects_screen");
        // The audio-effects sub-screen gets a click listener that is given this activity.
        audioEffectsScreen.setOnPreferenceClickListener(new AudioEffectClickListener(this));

        //event sounds percent
        eventSoundsPref = (ListPreference) root.findPreference("event_sounds_percent");
        eventSoundsPref.setOnPreferenceChangeListener(new ListSummaryListener(this));
        // The event-sound summary starts as the label of the stored entry; ListSummaryListener
        // receives later changes.
        eventSoundsPref.setSummary(eventSoundsPref.getEntry());

        // autologin
        setAutoLoginVisible(prefsFromJson.isUserPhraseSave());

        // When the TalkingWakeLockManager feature is enabled, this activity is bound to its view
        // registry as a BoundView; onDestroy unbinds it the same way.
        new FeatureWrapper<>(TalkingWakeLockManager.class).onEnabled(mgr -> mgr.getViewRegistry().bindView(this));

        // reset all warnings
        Preference resetPref = root.findPreference(getString(R.string.prefs_reset_all_warnings_key));
        // The reset-warnings entry may not be in the hierarchy, so it is null-checked before its
        // listener is set.
        if (resetPref != null) {
            resetPref.setOnPreferenceClickListener(new BackgroundLocationClickListener(prefsFromJson));
        }

    }

    @Override
    public final void onDestroy() {
        // Unbinding happens before super.onDestroy, matching the bind at the end of onCreate.
        new FeatureWrapper<>(TalkingWakeLockManager.class).onEnabled(mgr -> mgr.getViewRegistry().unbindView(this));
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        Logger2.info(TAG, "onPause");

        // Undoes onResume's registrations. The close receiver is unregistered from the application
        // context it was registered on, and any exception, for example when it was never
        // registered, is ignored.
        ContextUtilsKt.unregisterLocalReceiver(getApplicationContext(), kickedReceiver);

        super.onPause();

        try {
            getApplicationContext().unregisterReceiver(closeReceiver);
        } catch (Exception e) {
            // do nothing
        }

        intentFilter = null;

        // Disposing stops the user-config subscription, so it cannot recreate the activity while
        // it is paused.
        if (subscription != null) {
            subscription.dispose();
        }

        // Stored-value changes are handled only while the activity is resumed; onResume registers
        // the listener again.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        PreferenceStore prefsFromJson = new PreferenceStore(this);
        String value = "";

        try {
            // String.valueOf turns a null value into "null", so value is never null below.
            value = String.valueOf(newValue);
        } catch (Exception e) {
            // do nothing
        }

        if (preference == usernamePref) {
            // Changing username, phrase, group, server or port clears the stored login-success
            // flag in PreferenceStore.
            prefsFromJson.clearLoginSuccessful();
            EditTextPreference usernamePrefSum = (EditTextPreference) findPreference("username");
            try {
                usernamePrefSum.setSummary(value);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            return true;
        } else if (preference == savePhrasePref) {
            // The checkbox value arrives as a Boolean, so autologin visibility follows the new
            // state at once, before it is stored.
            boolean isAutologinVisible = (boolean) newValue;

            setAutoLoginVisible(isAutologinVisible);

            return true;
        } else if (preference == userPhrasePref) {
            prefsFromJson.clearLoginSuccessful();
            EditTextPreference phrasePrefSum = (EditTextPreference) findPreference("userphrase");
            if (!value.isEmpty()) {
                phrasePrefSum.setSummary(getString(R.string.settings_summary_fake_hash_password));
            } else {
                phrasePrefSum.setSummary(getString(R.string.settings_summary_password));
            }

            PhraseHasher phraseHasher = PhraseHasher.INSTANCE;
            // When isSha1Hex accepts the value, it is stored only as the host phrase. Any other
            // value is stored as the plain phrase, and hashPhrase's result is stored as the host
            // phrase.
            if (phraseHasher.isSha1Hex(value) ) {
                prefsFromJson.setHostUserPhrase(value);
            } else {
                prefsFromJson.setUserPhrase(value);
                prefsFromJson.setHostUserPhrase(phraseHasher.hashPhrase(value));
            }
            return true;
        } else if (preference == groupPref) {
            prefsFromJson.clearLoginSuccessful();
            EditTextPreference k = (EditTextPreference) findPreference("group");
            try {
                // The group must decode as an integer strictly between 1024 and 65534. "2000" is
                // accepted and becomes the summary; "1024" or "abc" shows the error toast and is
                // rejected. Integer.decode also accepts hex such as "0x800", which is 2048.
                int port = Integer.decode(value).intValue();

                if (value.length() > 0 && port > 1024 && port < 65534) {
                    k.setSummary(value);
                } else {
                    CharSequence text = getResources().getText(R.string.connect_error_wrong_direct_group);
                    Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
                    toast.show();

                    return false;
                }
            } catch (NumberFormatException e) {
                CharSequence text = getResources().getText(R.string.connect_error_wrong_direct_group);
                Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
                toast.show();

                return false;
            }

            return true;
        } else if (preference == serverPref) {
            prefsFromJson.clearLoginSuccessful();
            EditTextPreference k = (EditTextPreference) findPreference("server");
            try {
                if (value.length() > 0) {
                    k.setSummary(value);
                } else {
                    k.setSummary(getString(R.string.settings_summary_server));
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            return true;
        } else if (preference == portPref) {
            prefsFromJson.clearLoginSuccessful();
            EditTextPreference k = (EditTextPreference) findPreference("port");

            // An empty port is accepted and the summary goes back to the prompt.
            if (value.length() == 0) {
                k.setSummary(R.string.settings_summary_port);
                return true;
            }

            try {
                int port = Integer.decode(value).intValue();
                // Otherwise the value must decode to 1 through 65535. "0", "70000" or non-numeric
                // text is rejected with no message.
                if (port > 65535 || port <= 0) {
                    return false;
                }

                k.setSummary(value);
            } catch (NumberFormatException e) {
                return false;
            } catch (NullPointerException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        } else if (preference == btDevicePref) {
            return true;
        } else if (preference == null) {
            // A null preference is handled as the auto-test push duration, which is accepted only
            // for 1 to 120 seconds: "30" passes, while "0", "121" and "abc" are rejected.
            EditTextPreference k = (EditTextPreference) findPreference("audio_ptt_auto_test_ptt_down");

            try {
                int seconds = Integer.parseInt(value);
                if (value.length() > 0 && seconds > 0 && seconds <= 120) {
                    k.setSummary(value);
                    return true;
                } else {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        } else if (preference.getKey().equals("version_branch")) {
            return true;
        } else if (preference == volumeLevelPref) {
            // do nothing
            return true;
        } else if (preference == pttStartTonePref) {
            return true;
        } else if (preference == this.ptt2OptionPref) {
            return true;
        } else if (preference == this.ptt2GroupPref) {
            return true;
        } else if (preference == this.overlayPermissionPref) {
            // On M and later, and only when neither the widget nor the overlay is forbidden,
            // toggling the overlay entry enables and checks the floating widget, or disables and
            // unchecks it, to match.
            if (!settingsProvider.getValue().isFloatingWidgetForbidden()
                    && !settingsProvider.getValue().isOverlayForbidden()
                    && VERSION.SDK_INT >= VERSION_CODES.M) {
                floatingWidgetPref.setEnabled((boolean) newValue);
                floatingWidgetPref.setChecked((boolean) newValue);
            }

            return true;
        } else if (preference == this.floatingWidgetPref) {
            return true;
        } else if (preference == this.batteryOptimizationPref) {
            return true;
        } else if (preference == orientationPref) {
            return true;
        } else if (preference == this.fontSizePref) {
            String prefValue = (String) newValue;
            Resources resources = getResources();
            int fontSize = 0;
            // Looks through CallResultMapper.values(4) for the size whose key equals the chosen
            // value. If none matches, fontSize stays 0 and the label for size 1 is shown.
            for (int currentFontSize : CallResultMapper.values(4)) {
                String currentFontSizeKey = TextFormatters.fontSizeKey(currentFontSize);
                if (Objects.equals(currentFontSizeKey, prefValue)) {
                    fontSize = currentFontSize;
                    break;
                }
            }
            int stringResId = TextFormatters.fontSizeLabelRes(fontSize == 0 ? 1 : fontSize);
            String textSizeEntryValue = resources.getString(stringResId);
            this.fontSizePref.setSummary(textSizeEntryValue);
            return true;
        } else if (preference == this.mediaButtonModePref) {
            return true;
        } else if (preference == this.renraRexPref) {
            // The stored flag still holds the old value here, so negating it gives the state being
            // saved: the screen is enabled when the checkbox is being turned on.
            this.renraRexScreen.setEnabled(!prefsFromJson.renraRexEnabled(false));
            return true;
        } else if (preference == this.soundSchemePref) {
            // Same logic as in onResume: show the override's name, or remove the entry from the
            // audio category when no override is stored.
            AppLog.AccountType soundSchemeOpt = prefsFromJson.getSoundSchemeOverride();
            if (soundSchemeOpt != null) {
                this.soundSchemePref.setSummary(getString(R.string.settings_summary_sound_scheme_override, soundSchemeOpt.name()));
            } else {
                PreferenceCategory audioCat = (PreferenceCategory) getPreferenceScreen().findPreference("audio");
                audioCat.removePreference(this.soundSchemePref);
            }
            return true;
        }

        return false;
    }

    @Override
    public final void onResume() {
        Logger2.info(TAG, "onResume");
        super.onResume();
        PreferenceStore prefsFromJson = new PreferenceStore(this);

        /* Close settings on broadcast */
        intentFilter = new IntentFilter();
        intentFilter.addAction("flex.close.settings");
        ContextUtilsKt.registerSecureReceiver(getApplicationContext(), this.closeReceiver, intentFilter);
        ContextUtilsKt.registerLocalReceiver(getApplicationContext(), this.kickedReceiver, new IntentFilter("com.norvivex.flex.action.kicked_from_server"));

        try {
            ServiceContainer sm = AppComponentHolder.instance;
            Objects.requireNonNull(sm);
            UserManager userManager = sm.getComponent(UserManager.class);
            if (userManager != null) {
                // Recreates the whole screen on the UI thread whenever UserManager emits a config
                // whose first element equals the current user's id. The subscription is disposed
                // in onPause, and any exception while subscribing is only printed.
                subscription = userManager.observeUserConfig(AppLog.allowLogoutAction)
                        .filter(config -> config.getFirst() == userManager.getCurrentUser().userId)
                        .subscribe(config -> runOnUiThread(this::recreate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Paired with the unregister call in onPause.
        preferences.registerOnSharedPreferenceChangeListener(this);


        long rx = 0;
        long tx = 0;

        // The traffic total adds the upload and download counters for indexes 0 and 1 of the main
        // service's recorder. For example, 300 up and 700 down on index 0 with nothing on index 1
        // gives 1000 bytes for formatBytes.
        TrafficStatsRecorder rec = AppComponentHolder.getMainService();
        tx += rec.uploadBytes(0);
        rx += rec.downloadBytes(0);

        tx += rec.uploadBytes(1);
        rx += rec.downloadBytes(1);

        long trafficBytesTotal = tx + rx + 0;

        String trafficStrVal = AppComponentHolder.getMainService().formatBytes(trafficBytesTotal);
        // trafficPref is updated even when onCreate detached it from the net category, because the
        // field still holds the object.
        trafficPref.setSummary(trafficStrVal);

        // hide sound scheme override option if not set
        PreferenceScreen screen = getPreferenceScreen();
        // The sound-scheme entry is shown with the override's name only while an override is
        // stored; otherwise it is removed from the audio category.
        AppLog.AccountType soundSchemeOpt = prefsFromJson.getSoundSchemeOverride();
        if (soundSchemeOpt != null) {
            this.soundSchemePref.setSummary(getString(R.string.settings_summary_sound_scheme_override, soundSchemeOpt.name()));
        } else {
            PreferenceCategory audioCat = (PreferenceCategory) screen.findPreference("audio");
            audioCat.removePreference(this.soundSchemePref);
        }

        // Any exception from setUserFieldsVisible is printed and does not stop resuming.
        if (logoutLock) {
            try {
                this.setUserFieldsVisible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (prefsFromJson.isServerLimited()) {
            try {
                this.setupRestrictedSettings();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // group
            String group = prefsFromJson.getGroup();
            if (this.groupPref != null) {
                if (group.length() > 0) {
                    this.groupPref.setSummary(group);
                } else {
                    this.groupPref.setSummary(getString(R.string.settings_summary_group));
                }
            }
        }

        if (operationModePref != null) {
            // For each selected account, compares the displayed operation-mode label with the
            // label its type implies, LOCAL or server. A mismatch recreates the activity so the
            // screen reloads; a match only refreshes the summaries.
            String opModeStr = operationModePref.getEntry().toString();
            for (Account acc : prefsFromJson.getAccounts()) {
                if (acc.getSelected()) {
                    final String serverTitle;
                    if (acc.getType() == Account.AccountType.LOCAL) {
                        serverTitle = getString(R.string.operation_mode_local);
                    } else {
                        serverTitle = getString(R.string.operation_mode_server);
                    }
                    if (!opModeStr.equals(serverTitle)) {
                        recreate();
                    } else {
                        updateSummaries();
                    }
                }
            }
        }

        // AppConfig2 is refreshed first, then lock-down is applied again on every resume, leaving
        // only the credential entries editable.
        settingsProvider.getValue().refresh();
        if (prefsFromJson.isLockedDown()) {
            disableOtherPreferences(screen);
        }

        // For the PTT flavors, further options are hidden by key path. The early return skips
        // only the hiding when there is no screen.
        if (StringsKt.equals("ptt100", "ptt100PTT", true)
                || StringsKt.equals("ptt100", "ptt100SonimPTT", true)
        ) {
            PreferenceScreen preferenceScreenDuplicate = getPreferenceScreen();
            if (preferenceScreenDuplicate == null) return;
            PreferenceHider preferenceHider = PreferenceHider.INSTANCE;
            // This key list also uses "::" and "||" forms, which are passed to PreferenceHider as
            // they are.
            String[] preferencesKeys = new String[]{
                    "ptt2_option::Keep alive button||keep_alive",
                    "remote_control->remote_control_video2_accept_always",
                    "video",
                    "category_task_manager",
                    "category_api_version",
                    "map",
                    "beacon_placement",
                    "net",
            };
            preferenceHider.hidePreferences(preferenceScreenDuplicate, preferencesKeys);
        }

    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        PreferenceScreen screen = getPreferenceScreen();
        PreferenceStore prefsFromJson = new PreferenceStore(this);
        switch (key) {
            case "prefs_allow_log":
                boolean allowLogging = prefsFromJson.isAllowLog();
                // Logging is set up again with the new allow-log flag.
                Logger2.init(this, allowLogging, null, null, null);
                break;
            case "username":
            case "userphrase":
            case "server":
            case "port":
            case "group":
            case "operation_mode":
                // A change to any account field rewrites the selected account in PreferenceStore.
                prefsFromJson.refreshSelectedAccount();
                break;
            case "api_version":
                apiVersionPref.setSummary(apiVersionPref.getEntry());
                break;
            case "redundant":
                try {
                    // Errors from updateSummaries are logged or printed and do not reach the
                    // listener's caller.
                    updateSummaries();
                } catch (NullPointerException e) {
                    Logger2.error(TAG, "onSharedPreferenceChanged: Exception: " + e);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "usePoundAsPtt":
            case "useVolumeDownAsPtt":
                // Either PTT-key option rebuilds the key state. A KeyStateHandler is taken from
                // the holder's provider for a new FenbeTecHandler, and EventBus.r is called with
                // OnChangeLabel. The device's isActive and isPttActive values are then put under
                // keys 25 and 18, and the device state is saved.
                FenbeTecHandler hwButtonHandler = new FenbeTecHandler();
                KeyStateHandler keyStateHandler = KeyHandlerHolder.INSTANCE.getPROVIDER().get(hwButtonHandler);
                OnChangeLabel onChange = OnChangeLabel.INSTANCE;
                EventBus.r(onChange);
                keyStateHandler.keyStates.put(Integer.valueOf(25), keyStateHandler.device.isActive());
                keyStateHandler.keyStates.put(Integer.valueOf(18), keyStateHandler.device.isPttActive());
                keyStateHandler.device.save();
                break;
            case "screen_app_lock":
                if (screen != null) {
                    CheckBoxPreference screen_app_lock = (CheckBoxPreference) screen.findPreference("screen_app_lock");
                    if (screen_app_lock != null) {
                        // Copies the stored flag into the checkbox so the widget shows the stored
                        // value; the default is false when the key is absent.
                        screen_app_lock.setChecked(sharedPreferences.getBoolean("screen_app_lock", false));
                    }
                }
                break;
            case "lock":
                // Any stored lock value other than "1" closes the screen; an absent key reads as
                // "1" and keeps it open.
                if (!Objects.equals(prefsFromJson.prefs.getString("lock", "1"), "1")) {
                    finish();
                }
                break;
        }
    }

    @Override
    public final void onStart() {
        Logger2.info(TAG, "onStart");
        super.onStart();

        // Summaries are refreshed on every start; failures are logged or printed and ignored.
        try {
            updateSummaries();
        } catch (NullPointerException e) {
            Logger2.error(TAG, "onStart: Exception" + e);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On API 21 and below, the map engine entry is hidden through PreferenceHider.
        if (VERSION.SDK_INT <= 21) {
            PreferenceScreen screen = getPreferenceScreen();
            if (screen != null) {
                PreferenceHider preferenceHider = PreferenceHider.INSTANCE;
                String[] preferencesKeys = new String[]{
                        "map->map_engine",
                };
                preferenceHider.hidePreferences(screen, preferencesKeys);
            }
        }
    }


    @Override
    public final Activity getActivity() {
        return this;
    }
}
