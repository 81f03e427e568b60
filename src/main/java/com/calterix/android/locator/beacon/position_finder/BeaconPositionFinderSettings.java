/*
 * Holds the tunable parameters for beacon position finding. The constructor seeds the inherited
 * params map with four entries under their bare keys, each holding its default: an on flag, a
 * float factor, a negative-use flag and an int mode. The typed getters and setters then read and
 * write those same entries through the inherited helpers. addNameSpace builds the qualified form
 * of a key.
 */
package com.calterix.android.locator.beacon.position_finder;

import com.calterix.android.locator.base.FunctionSettings;

public class BeaconPositionFinderSettings extends FunctionSettings {
    public static final String NAMESPACE_POSITION_FINDER_SETTINGS = "Location.Beacon.PositionFinder";
    public static final String Key_NormalDistribution_On = "NormalDistribution_On";
    public static final boolean Default_NormalDistribution_On = true;
    public static final String Key_NormalDistribution_Factor = "NormalDistribution_Factor";
    public static final float Default_NormalDistribution_Factor = 1.0f;
    public static final String Key_NormalDistribution_UseNegOn = "NormalDistribution_UseNegOn";
    public static final boolean Default_NormalDistribution_UseNegOn = false;
    public static final String Key_NormalDistribution_Mode = "NormalDistribution_Mode";
    public static final int Default_NormalDistribution_Mode = 1;

    /**
     * Prefixes the group name and a colon, so addNameSpace(Key_NormalDistribution_Mode) returns
     * "Location.Beacon.PositionFinder:NormalDistribution_Mode"; params itself is keyed by the bare
     * names.
     */
    public static String addNameSpace(String key) {
        return NAMESPACE_POSITION_FINDER_SETTINGS + ":" + key;
    }

    /**
     * Every key gets an entry here, so a fresh instance already reports on, factor 1.0, negative
     * use off and mode 1 before any setter is called.
     */
    public BeaconPositionFinderSettings() {
        params.put(Key_NormalDistribution_On, new SetEntry(Default_NormalDistribution_On));
        params.put(Key_NormalDistribution_Factor, new SetEntry(Default_NormalDistribution_Factor));
        params.put(Key_NormalDistribution_UseNegOn, new SetEntry(Default_NormalDistribution_UseNegOn));
        params.put(Key_NormalDistribution_Mode, new SetEntry(Default_NormalDistribution_Mode));
    }

    public boolean getNormalDistribution_On() {
        return getBoolean(Key_NormalDistribution_On);
    }

    public void setNormalDistribution_On(boolean isOn) {
        setBoolean(Key_NormalDistribution_On, isOn);
    }

    /**
     * Returns the last value set, or 1.0 if setNormalDistribution_Factor was never called.
     */
    public float getNormalDistribution_Factor() {
        return getFloat(Key_NormalDistribution_Factor);
    }

    public void setNormalDistribution_Factor(float factor) {
        setFloat(Key_NormalDistribution_Factor, factor);
    }

    public boolean getNormalDistribution_UseNegOn() {
        return getBoolean(Key_NormalDistribution_UseNegOn);
    }

    public void setNormalDistribution_UseNegOn(boolean useNegOn) {
        setBoolean(Key_NormalDistribution_UseNegOn, useNegOn);
    }

    public int getNormalDistribution_Mode() {
        return getInt(Key_NormalDistribution_Mode);
    }

    public void setNormalDistribution_Mode(int mode) {
        setInt(Key_NormalDistribution_Mode, mode);
    }
}
