/*
 * Holds one immutable orientation reading in degrees with its timestamp, tactId and source type,
 * and renders it as a self-closing orientation element. Only the timestamp and the value go into
 * the XML. The value text comes from Java's float-to-string conversion, so 90.5f becomes "90.5".
 * tactId and srcType are left out.
 */
package com.calterix.android.locator.orientation;

import com.calterix.android.locator.base.XmlHelper;

class Orientation_ScanResult {

	/**
	 * Named srcType values. Nothing here checks that srcType is one of them.
	 */
	public final static int SRC_UNDEF_SCAN = 0;
	public final static int SRC_REAL_SCAN = 1;
	public final static int SRC_VIRTUAL_SCAN = 2;
	public final static int SRC_SERVER_SCAN = 3;

	public final float orientationInDegree;
	public final long tactId;
	public final int srcType;
	public final long timestamp;

	public Orientation_ScanResult(float orientationInDegree, long timestamp,
			long tactId, int srcType) {
		this.orientationInDegree = orientationInDegree;
		this.tactId = tactId;
		this.srcType = srcType;
		this.timestamp = timestamp;
	}

	public String createXML() {
		String xmltag = 	"<orientation " +
							XmlHelper.createXMLProperty("timestamp", "" + timestamp) +
							" " +
							XmlHelper.createXMLProperty("value", "" + orientationInDegree) +
					 		"/>";
		return xmltag;
	}

	public float getOrientationInDegree() {
		return orientationInDegree;
	}
}
