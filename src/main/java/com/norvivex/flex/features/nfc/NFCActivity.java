/*
 * Shows an NFC prompt and, while in the foreground, claims tag dispatch so matching tags reach
 * this instance through onNewIntent. onCreate builds the pending intent, filters and tech list,
 * and onResume and onPause switch dispatch on and off with them. A tag's text record is decoded,
 * passed to each NfcFeature listener and offered to every contract, and the first returned action
 * runs.
 */
package com.norvivex.flex.features.nfc;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norvivex.flex.ptt100.R;

import logging.Logger2;

import app.callbacks2.BaseFlexActivity;

import app.connect.AppComponentHolder;
import app.connect.ServiceContainer;

import app.feature3.ActionItem;
import app.feature3.StringCallback;

import app.features3.FeatureManager;

import app.wire.WireUtils;

import nfc.NfcFeature;
import nfc.NfcFeatureContract;

import ptt3.BatteryStatusFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class NFCActivity extends BaseFlexActivity {

    /**
     * Null when the device has no NFC hardware, which is why onResume and onPause check it.
     */
    public NfcAdapter nfcAdapter;

    public PendingIntent pendingIntent;
    public IntentFilter[] intentFilters;
    public String[][] techLists;

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nfc);

        TextView instruction_text = findViewById(android.R.id.text1);
        instruction_text.setTypeface(WireUtils.italicTypeface);

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added with no container view, so it joins the activity without taking a
        // place in this layout.
        transaction.add(Fragment.instantiate(this, BatteryStatusFragment.class.getName()), null);
        transaction.commit();

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // When NFC is missing or off, the user is sent to NFC settings; finish() only schedules
        // the close, so the rest of onCreate still runs.
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            Intent NFCIntent = new Intent(android.provider.Settings.ACTION_NFC_SETTINGS);
            startActivity(NFCIntent);

            Toast.makeText(this, getString(R.string.nfc_required_message),
                    Toast.LENGTH_LONG).show();
            finish();
        }

        // SINGLE_TOP routes tag intents to onNewIntent on this instance instead of stacking a new
        // one. FLAG_MUTABLE is passed only on API 31 and above, where a mutability flag is
        // required.
        pendingIntent = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, getClass()).addFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP),
                Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? PendingIntent.FLAG_MUTABLE : 0);
        IntentFilter ndefDetected = new IntentFilter(
                NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            // The wildcard MIME type matches NDEF messages of any type; addDataType declares a
            // checked exception for bad patterns, hence the try.
            ndefDetected.addDataType("*/*");
            intentFilters = new IntentFilter[]{ndefDetected};
        } catch (Exception e) {
            Logger2.log("TagDispatch", e.toString());
        }

        techLists = new String[][]{new String[]{NfcF.class.getName()}};
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Stays null unless a text record decodes; with several text records, the last one decoded
        // wins.
        String tag_ = null;
        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(
                NfcAdapter.EXTRA_NDEF_MESSAGES);
        try {
            if (rawMsgs != null) {
                for (int i = 0; i < rawMsgs.length; i++) {
                    NdefRecord[] recs = ((NdefMessage) rawMsgs[i]).getRecords();
                    for (int j = 0; j < recs.length; j++) {
                        // TNF 1 is the NFC Forum well-known type; together with RTD_TEXT this
                        // keeps only text records.
                        if (recs[j].getTnf() == 1
                                && Arrays.equals(recs[j].getType(),
                                NdefRecord.RTD_TEXT)) {

                            // Status byte: bit 7 selects the encoding, bits 0-5 hold the language code length
                            byte[] payload = recs[j].getPayload();
                            // Example: a status byte of 0x02 gives UTF-8 and a two-byte language
                            // code, so the text starts at offset 3 and spans payload.length - 3
                            // bytes.
                            String textEncoding = ((payload[0] & 0200) == 0) ? "UTF-8"
                                    : "UTF-16";
                            int langCodeLen = payload[0] & 0077;
                            tag_ = new String(payload, langCodeLen + 1,
                                    payload.length - langCodeLen - 1,
                                    textEncoding);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A decoding failure is only logged; a tag decoded from an earlier record is still
            // used.
            Logger2.log("TagDispatch", e.toString());
        }
        ServiceContainer serviceContainer = AppComponentHolder.instance;
        Intrinsics.checkNotNull(serviceContainer);
        NfcFeature nfc = serviceContainer.getComponent(FeatureManager.class).getFeature(NfcFeature.class);
        if (tag_ != null && nfc != null) {
            // Each callback runs while this instance holds the list's monitor.
            synchronized (nfc.listeners) {
                Iterator<StringCallback> it = nfc.listeners.iterator();

                while (it.hasNext()) {
                    ((StringCallback) it.next()).onValue(tag_);
                }

            }

            List<ActionItem> actions = new ArrayList<>();

            // Every cached contract is asked for actions; null results are skipped and the rest
            // are kept in iteration order.
            for (NfcFeatureContract nfcFeatureContract : nfc.cache.values()) {
                List<ActionItem> actionItems = nfcFeatureContract.getItemsFor(tag_);
                if (actionItems != null) {
                    actions.addAll(actionItems);
                }
            }

            // Only the first collected action runs, with the feature's context rather than this
            // activity.
            if (!actions.isEmpty()) {
                ActionItem actionItem = actions.get(0);
                actionItem.performAction(nfc.context);
            }

            Logger2.log("NORVIVEX_NFC", "tag scaned " + tag_);

            // The screen closes only when a tag decoded and the feature exists; otherwise it stays
            // open for another scan.
            finish();
            return;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dispatch must be turned off before the activity leaves the foreground.
        if (this.nfcAdapter != null) {
            this.nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Dispatch is re-enabled on each resume, since onPause turned it off.
        if (this.nfcAdapter != null) {
            this.nfcAdapter.enableForegroundDispatch(this, pendingIntent,
                    intentFilters, techLists);
        }
    }

}
