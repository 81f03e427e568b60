/*
 * Groups the switches and factors for beacon position post-processing. The constructor seeds the
 * inherited params map with ten entries, one per key, each holding its default. Each pair of typed
 * accessors then reads or writes one of those entries through the inherited helpers. Seven
 * settings are boolean switches, one is an int value and two are float factors for time
 * interpolation. Every setter passes back the boolean result of the base setter unchanged.
 */
package com.calterix.android.locator.beacon.position_post_processor;

import com.calterix.android.locator.base.FunctionSettings;

class Beacon_PositionPostProcessorSettings extends FunctionSettings {
	public static final String NAMESPACE_BEACON_POSITION_POST_PROCESSOR_SETTINGS = "Location.Beacon.Position.PostProcessor";

	/**
	 * Example: addNameSpace(Key_FloorChange_On) gives
	 * "Location.Beacon.Position.PostProcessor:FloorChange_On"; the constructor stores the
	 * unprefixed keys.
	 */
	public static String addNameSpace(String key) {
		return NAMESPACE_BEACON_POSITION_POST_PROCESSOR_SETTINGS + ":"+key;
	}

	/**
	 * The Key_ and Default_ constants used here are declared further down; as compile-time
	 * constants they already hold their values when this runs. Seeding all ten keys means every
	 * getter finds an entry holding its default on a fresh instance.
	 */
	public Beacon_PositionPostProcessorSettings() {
		this.params.put(Key_CalcAccuracy_On, new SetEntry(
				Default_CalcAccuracy_On));
		this.params.put(Key_GPSAffinity_On, new SetEntry(
				Default_GPSAffinity_On));
		this.params.put(Key_ExcludedRefPoints_On, new SetEntry(
				Default_ExcludedRefPoints_On));
		this.params.put(Key_SpaceInterpolation_On, new SetEntry(
				Default_SpaceInterpolation_On));
		this.params.put(Key_SpaceInterpolation_Value, new SetEntry(
				Default_SpaceInterpolation_Value));		
		this.params.put(Key_FloorChange_On, new SetEntry(
				Default_FloorChange_On));
		this.params.put(Key_QualityBarriere_On, new SetEntry(
				Default_QualityBarriere_On));
		this.params.put(Key_TimeInterpolation_On, new SetEntry(
				Default_TimeInterpolation_On));
		this.params.put(Key_TimeInterpolation_DFactor, new SetEntry(
				Default_TimeInterpolation_DFactor));	
		this.params.put(Key_TimeInterpolation_PFactor, new SetEntry(
				Default_TimeInterpolation_PFactor));				
	}


	/**
	 * Hands back whatever setBoolean returns, with no extra check; the other setters in this class
	 * do the same with their typed base setter.
	 */
	public boolean setCalcAccuracy_On(boolean isOn) {
		return this.setBoolean(Key_CalcAccuracy_On, isOn);
	}

	public boolean getCalcAccuracy_On() {
		return getBoolean(Key_CalcAccuracy_On);
	}

	public static final String Key_CalcAccuracy_On = "CalcAccuracy_On";

	public static final boolean Default_CalcAccuracy_On = false;

	public boolean setGPSAffinity_On(boolean isOn) {
		return this.setBoolean(Key_GPSAffinity_On, isOn);
	}

	public boolean getGPSAffinity_On() {
		return getBoolean(Key_GPSAffinity_On);
	}

	public static final String Key_GPSAffinity_On = "GPSAffinity_On";

	public static final boolean Default_GPSAffinity_On = false;

	public boolean setExcludedRefPoints_On(boolean isOn) {
		return this.setBoolean(Key_ExcludedRefPoints_On, isOn);
	}

	public boolean getExcludedRefPoints_On() {
		return getBoolean(Key_ExcludedRefPoints_On);
	}

	public static final String Key_ExcludedRefPoints_On = "ExcludedRefPoints_On";

	public static final boolean Default_ExcludedRefPoints_On = false;

	public boolean setSpaceInterpolation_On(boolean isOn) {
		return this.setBoolean(Key_SpaceInterpolation_On, isOn);
	}

	public boolean getSpaceInterpolation_On() {
		return getBoolean(Key_SpaceInterpolation_On);
	}

	public static final String Key_SpaceInterpolation_On = "SpaceInterpolation_On";

	public static final boolean Default_SpaceInterpolation_On = false;
	
	
	/**
	 * Kept as an int entry that starts at 5 and is separate from the SpaceInterpolation_On switch,
	 * so changing the value does not turn interpolation on.
	 */
	public boolean setSpaceInterpolation_Value(int value) {
		return this.setInt(Key_SpaceInterpolation_Value, value);
	}

	public int getSpaceInterpolation_Value() {
		return getInt(Key_SpaceInterpolation_Value);
	}

	public static final String Key_SpaceInterpolation_Value = "SpaceInterpolation_Value";

	public static final int Default_SpaceInterpolation_Value = 5;	

	public boolean setFloorChange_On(boolean isOn) {
		return this.setBoolean(Key_FloorChange_On, isOn);
	}

	public boolean getFloorChange_On() {
		return getBoolean(Key_FloorChange_On);
	}

	public static final String Key_FloorChange_On = "FloorChange_On";

	public static final boolean Default_FloorChange_On = false;
	
	public boolean setQualityBarriere_On(boolean isOn) {
		return this.setBoolean(Key_QualityBarriere_On, isOn);
	}

	public boolean getQualityBarriere_On() {
		return getBoolean(Key_QualityBarriere_On);
	}

	public static final String Key_QualityBarriere_On = "QualityBarriere_On";

	public static final boolean Default_QualityBarriere_On = false;	

	public boolean setTimeInterpolation_On(boolean isOn) {
		return this.setBoolean(Key_TimeInterpolation_On, isOn);
	}

	public boolean getTimeInterpolation_On() {
		return getBoolean(Key_TimeInterpolation_On);
	}

	public static final String Key_TimeInterpolation_On = "TimeInterpolation_On";

	/**
	 * The only switch in this class that defaults to true, so time interpolation is active unless
	 * it is turned off; all six others start off.
	 */
	public static final boolean Default_TimeInterpolation_On = true;

	/**
	 * The D factor (default 0.1) and the P factor (default 0.15) are separate float entries, so
	 * setting one leaves the other unchanged.
	 */
	public boolean setTimeInterpolation_DFactor(float factor) {
		return this.setFloat(Key_TimeInterpolation_DFactor, factor);
	}

	public float getTimeInterpolation_DFactor() {
		return getFloat(Key_TimeInterpolation_DFactor);
	}

	public static final String Key_TimeInterpolation_DFactor = "TimeInterpolation_DFactor";

	public static final float Default_TimeInterpolation_DFactor = 0.1f;

	/**
	 * Declared ahead of its accessors, unlike the other keys; for static constants this order has
	 * no effect.
	 */
	public static final String Key_TimeInterpolation_PFactor = "TimeInterpolation_PFactor";
	
	public static final float Default_TimeInterpolation_PFactor = 0.15f;

	public boolean setTimeInterpolation_PFactor(float factor) {
		return this.setFloat(Key_TimeInterpolation_PFactor, factor);
	}

	public float getTimeInterpolation_PFactor() {
		return getFloat(Key_TimeInterpolation_PFactor);
	}	
}
