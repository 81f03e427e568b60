/*
 * Keeps the settings for the beacon reference point pool. The constructor seeds the inherited
 * params map with four entries, each under its key with its default: two boolean switches, a float
 * tolerance and an int timeout. Each getter and setter pair reads or writes one entry through the
 * inherited helpers, and the setters return the base setter's boolean result.
 */
package com.calterix.android.locator.beacon.ref_point_pool_processor;

import com.calterix.android.locator.base.FunctionSettings;

/**
 * Settings of the beacon reference point pool.
 */
class Beacon_RefPointPoolSettings extends FunctionSettings {

	public static final String NAMESPACE_REF_POINT_POOL_SETTINGS = "Location.Beacon.RefPointPool";

	/**
	 * Example: addNameSpace(Key_RemoveEuclidDist_On) gives
	 * "Location.Beacon.RefPointPool:RemoveEuclidDist_On".
	 */
	public static String addNameSpace(String key) {
		return NAMESPACE_REF_POINT_POOL_SETTINGS + ":"+key;
	}

	/**
	 * Defaults after construction: empty and weak point removal on, distance removal off,
	 * tolerance 500, reset timeout 20.
	 */
	public Beacon_RefPointPoolSettings() {
		this.params.put(Key_RemoveEmptyAndWeakRefPoints_On, new SetEntry(
				Default_RemoveEmptyAndWeakRefPoints_On));
		this.params.put(Key_RemoveEuclidDist_On, new SetEntry(
				Default_RemoveEuclidDist_On));
		this.params.put(Key_RemoveEuclidDist_IndoorTolerance, new SetEntry(
				Default_RemoveEuclidDist_IndoorTolerance));	
		this.params.put(Key_RemoveEuclidDist_ResetTimeout, new SetEntry(
				Default_RemoveEuclidDist_ResetTimeout));			
	}


	public boolean setRemoveEmptyAndWeakRefPoints_On(boolean isOn) {
		return this.setBoolean(Key_RemoveEmptyAndWeakRefPoints_On, isOn);
	}

	public boolean getRemoveEmptyAndWeakRefPoints_On() {
		return getBoolean(Key_RemoveEmptyAndWeakRefPoints_On);
	}

	/**
	 * The stored key text is "RemovEmptyAndWeakRefPoints_On", so anything looking this entry up by
	 * string must use that exact spelling.
	 */
	public static final String Key_RemoveEmptyAndWeakRefPoints_On = "RemovEmptyAndWeakRefPoints_On";

	public static final boolean Default_RemoveEmptyAndWeakRefPoints_On = true;

	
	
	
	public boolean setRemoveEuclidDist_On(boolean isOn) {
		return this.setBoolean(Key_RemoveEuclidDist_On, isOn);
	}

	public boolean getRemoveEuclidDist_On() {
		return getBoolean(Key_RemoveEuclidDist_On);
	}

	public static final String Key_RemoveEuclidDist_On = "RemoveEuclidDist_On";

	public static final boolean Default_RemoveEuclidDist_On = false;
	
	
	/**
	 * The value is stored as a float under the tolerance key; 500 is used until this is called.
	 */
	public boolean setRemoveEuclidDist_IndoorTolerance(float factor) {
		return this.setFloat(Key_RemoveEuclidDist_IndoorTolerance, factor);
	}

	public float getRemoveEuclidDist_IndoorTolerance() {
		return getFloat(Key_RemoveEuclidDist_IndoorTolerance);
	}

	public static final String Key_RemoveEuclidDist_IndoorTolerance = "RemoveEuclidDist_IndoorTolerance";

	public static final float Default_RemoveEuclidDist_IndoorTolerance = 500f;	
	
	
	/**
	 * Whatever is passed as mode is stored under the reset timeout key as an int.
	 */
	public boolean setRemoveEuclidDist_ResetTimeout(int mode) {
		return this.setInt(Key_RemoveEuclidDist_ResetTimeout, mode);
	}

	public int getRemoveEuclidDist_ResetTimeout() {
		return getInt(Key_RemoveEuclidDist_ResetTimeout);
	}

	public static final String Key_RemoveEuclidDist_ResetTimeout = "RemoveEuclidDist_ResetTimeout";

	public static final int Default_RemoveEuclidDist_ResetTimeout = 20;		
}
