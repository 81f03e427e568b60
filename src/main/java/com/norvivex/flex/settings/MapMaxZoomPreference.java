/*
 * Dialog preference for the map's maximum zoom level, chosen with a NumberPicker. When the dialog
 * binds, the picker's upper bound depends on the map provider that ConfigHelper resolves for the
 * current user: 18 for OSM and 22 for any other provider. If no UserManager component is
 * available, OSM is assumed. The picker starts from the stored map zoom, capped at that bound, and
 * a positive close saves the chosen value under this preference's key in the default
 * SharedPreferences.
 */
package com.norvivex.flex.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.norvivex.flex.AppLog;
import com.norvivex.flex.PreferenceStore;
import com.norvivex.flex.ptt100.R;

import app.connect.AppComponentHolder;

import app.users2.UserManager;

import app.config.ConfigHelper;

/**
 * 地图最大缩放级别设置窗口
 */
public class MapMaxZoomPreference extends DialogPreference {

    /** 缩放级别选值框 */
    public NumberPicker numberPicker;

    public final SharedPreferences preferences;

    public MapMaxZoomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);

        numberPicker = ((NumberPicker) view.findViewById(R.id.dialog_number_pick));

        int max;

        // getComponent can return null here, and that case falls through to OSM below, which gives
        // the smaller range of 18 levels.
        UserManager userManager = AppComponentHolder.getComponent(UserManager.class);

        PreferenceStore preferenceStore = new PreferenceStore(AppComponentHolder.getAppContext());

        AppLog.MapProvider mapPenetration;
        if (userManager!= null) {
           mapPenetration = ConfigHelper.getMapPenetration(userManager.getCurrentUser(), preferenceStore);
        } else {
            mapPenetration = AppLog.MapProvider.OSM;
        }

        // OSM 最多支持 18 级，其他地图 22 级
        if (mapPenetration == AppLog.MapProvider.OSM) {
            max = 18;
        } else
            max = 22;

        // Lower bound is 1, so unlike the beacon dialogs zero is not offered.
        numberPicker.setMaxValue(max);
        numberPicker.setMinValue(1);

        // Reads the zoom through a new PreferenceStore built on the view's context, separate from
        // the one above that was built on the app context.
        int mapZoom = new PreferenceStore(view.getContext()).getMapZoom();

        // Only the upper end is capped: a stored zoom of 20 under OSM shows as 18, while a value
        // below 1 is passed to setValue unchanged.
        if (mapZoom > max)
            mapZoom = max;

        numberPicker.setValue(mapZoom);
    }

    @Override
    public final void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            preferences
                    .edit()
                    .putInt(getKey(), numberPicker.getValue())
                    .apply();
        }


        super.onDialogClosed(positiveResult);
    }


    @SuppressLint("InflateParams")
    @Override
    public final View onCreateDialogView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        return inflater.inflate(R.layout.preference_number_pick, null, false);
    }
}
