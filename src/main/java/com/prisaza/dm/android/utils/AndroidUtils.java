/*
 * Static UI helpers. tryOpenDeepMapTM shows a dialog listing three entries, each of which opens a
 * URL through tryOpenUrl. Its title is a TextView, padded by dpi2px, whose text a
 * TripleTouchListener toggles between build information and the map's name and update.
 * isSupportGLES30 reports whether the device declares OpenGL ES 3.0 or higher.
 */
package com.prisaza.dm.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prisaza.dm.android.mapsdk.HDMVersion;
import com.prisaza.dm.android.mapsdk.R;

public abstract class AndroidUtils {
    private static final String TAG = "sdk::androidUtils";

    public static void tryOpenDeepMapTM(final Context context) {
        try {
            // Only an Activity context gets the dialog; any other context returns without effect.
            if (!(context instanceof Activity)) {
                return;
            }
            // items and items_url are parallel arrays: the index the click handler receives picks
            // the URL, so both must keep the same order and length.
            final String[] items = new String[]{
                    context.getString(R.string.hdm_deepmap_info),
                    context.getString(R.string.hdm_deepmap_feedback),
                    context.getString(R.string.hdm_deepmap_company),
            };

            final String[] items_url = new String[]{
                    context.getString(R.string.hdm_deepmap_info_url),
                    context.getString(R.string.hdm_deepmap_feedback_url),
                    context.getString(R.string.hdm_deepmap_company_url),
            };
            DeepMap deepMap = DeepMap.getLatestDeepMap(context);
            final String titleMapName = deepMap.projectName + " " + deepMap.updated;
            String buildInfo = "DeepMap\u2122 2.3.7.20 edc05ae3";

            // When the loaded map needs a different SDK, the title instead shows the required SDK
            // version.
            if (!HDMVersion.isSDKCompatible(deepMap)){
                buildInfo = "Incompatible SDK version 2.3.7, required: " + deepMap.targetSDKVersion;
            }

            final TextView customTitle = new TextView(context);
            // 16 dp converted to pixels; on a screen with density 2.0 this gives 32 px of padding
            // on each side.
            int textPadding = dpi2px(context,16);
            customTitle.setPadding(textPadding,textPadding,textPadding,textPadding);
            customTitle.setGravity(Gravity.CENTER);
            customTitle.setText(buildInfo);
            customTitle.setTextAppearance(context, android.R.style.TextAppearance_DialogWindowTitle);

            final String titleSDK = buildInfo;

            // Triple tap toggles the title between SDK info and map name
            customTitle.setOnTouchListener(new TripleTouchListener() {
                // Tracks which text the title shows; it starts true to match the initial build
                // text and flips on every triple tap.
                public boolean isSDK = true;
                @Override
                public void onTripleTap() {
                    customTitle.performLongClick();
                    customTitle.setText(isSDK ? titleMapName : titleSDK);
                    isSDK = !isSDK;
                }

                @Override
                public void onDoubleTap() {

                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCustomTitle(customTitle);
            builder.setTitle(context.getString(R.string.hdm_deepmap_title) + " DeepMap\u2122 2.3.7.20 edc05ae3");

            builder.setNegativeButton(R.string.hdm_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index of the tapped entry, so tapping the second entry opens
                    // items_url[1].
                    tryOpenUrl(context, items_url[which]);
                }
            };
            builder.setItems(items, click);
            builder.create().show();
        } catch (ActivityNotFoundException anfe) {
        }
    }

    public static int dpi2px(Context context, int dp) {
        // applyDimension scales dp by the display density and Math.round gives the nearest whole
        // pixel; for example 16 dp at density 1.5 is 24 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Counts short taps on a view. A tap is a down and an up within the tap timeout, and taps that
     * follow each other within the double-tap timeout keep adding to the count. The listener calls
     * onDoubleTap at a count of 2 and onTripleTap at 3. A fourth quick tap makes the count 4,
     * which calls neither, so a new triple tap needs a pause first.
     */
    public static abstract class TripleTouchListener implements View.OnTouchListener {
        public int numberOfTaps = 0;
        public long lastTapTimeMs = 0;
        public long touchDownMs = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    touchDownMs = System.currentTimeMillis();
                    break;
                }

                case MotionEvent.ACTION_UP: {

                    // A press held longer than the tap timeout resets the sequence and does not
                    // count as a tap.
                    if (System.currentTimeMillis() - touchDownMs > ViewConfiguration.getTapTimeout()) {
                        //it was not a tap

                        numberOfTaps = 0;
                        lastTapTimeMs = 0;
                        break;
                    }

                    // For example, with a 300 ms double-tap timeout, taps 200 ms apart give counts
                    // 1, 2 and 3, which fire onDoubleTap and then onTripleTap; a gap of 400 ms
                    // starts again at 1.
                    if (numberOfTaps > 0
                            && (System.currentTimeMillis() - lastTapTimeMs) < ViewConfiguration.getDoubleTapTimeout()) {
                        numberOfTaps += 1;
                    } else {
                        numberOfTaps = 1;
                    }

                    lastTapTimeMs = System.currentTimeMillis();

                    if (numberOfTaps == 3) {
                        this.onTripleTap();
                    } else if (numberOfTaps == 2) {
                        this.onDoubleTap();
                    }

                    break;
                }
            }

            // Every event is consumed, so the view's own touch handling never runs for it.
            return true;

        }

        public abstract void onDoubleTap();
        public abstract void onTripleTap();

    }

    public static boolean isSupportGLES30(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            final ConfigurationInfo info = am.getDeviceConfigurationInfo();
            // reqGlEsVersion holds the major version in its upper 16 bits, so 0x30000 means 3.0; a
            // null ActivityManager also gives false.
            if (info.reqGlEsVersion >= 0x30000) {
                return true;
            }
        }
        return false;
    }

    public static void tryOpenUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            // When no app can handle the URL, the failure is only logged and the caller sees
            // nothing.
            Log.e(TAG, "can't open url: " + url);
        }
    }
}
