/*
 * Dialog preference for the fixed beacon low-battery threshold, picked as a whole number from 0 to
 * 100 with a NumberPicker inflated from the shared number-pick layout. Binding seeds the picker
 * from PreferenceStore after clamping the value into range. A positive close stores the picked
 * value with apply() in the default SharedPreferences under getKey(), and a negative close leaves
 * the stored value as it was.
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

import com.norvivex.flex.PreferenceStore;
import com.norvivex.flex.ptt100.R;

public class BeaconLowBatteryPreference extends DialogPreference {
    /** 数值选值框 (0..100) */
    public NumberPicker numberPicker;

    public final SharedPreferences preferences;

    public BeaconLowBatteryPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // Kept as a field because onDialogClosed reads the picked value from it after binding.
        numberPicker = ((NumberPicker) view.findViewById(R.id.dialog_number_pick));
        numberPicker.setMaxValue(100);
        numberPicker.setMinValue(0);

        PreferenceStore preferenceStore = new PreferenceStore(view.getContext());
        int period = preferenceStore.getFixedBeaconLowBatteryThreshold();

        // The variable is named period but holds the low-battery threshold; a stored 120 shows as
        // 100 and -5 as 0.
        int validPeriod = Math.max(Math.min(period, 100), 0);

        numberPicker.setValue(validPeriod);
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
