/*
 * Holds one immutable magnetic field reading with its timestamp, tactId and source type, and
 * renders it as a self-closing XML element. createXML writes only the timestamp and the field
 * strength, both converted with Java's default number-to-text conversion. tactId and srcType are
 * left out of the XML.
 */
package com.calterix.android.locator.magnetic;

import com.calterix.android.locator.base.XmlHelper;

class Magnetic_ScanResult {

	/**
	 * Named srcType values. The constructor does not check srcType against them.
	 */
	public final static int SRC_UNDEF_SCAN = 0;
	public final static int SRC_REAL_SCAN = 1;
	public final static int SRC_VIRTUAL_SCAN = 2;
	public final static int SRC_SERVER_SCAN = 3;

	public final float absFieldStrengthInMicroTesla;
	public final long tactId;
	public final int srcType;
	public final long timestamp;

	public Magnetic_ScanResult(float absFieldStrengthInMicroTesla,
			long timestamp, long tactId, int srcType) {
		this.absFieldStrengthInMicroTesla = absFieldStrengthInMicroTesla;
		this.tactId = tactId;
		this.srcType = srcType;
		this.timestamp = timestamp;
	}

	public String createXML() {
		String xmltag = 	"<magnetic " +
							XmlHelper.createXMLProperty("timestamp", "" + timestamp) +
							" " +
							XmlHelper.createXMLProperty("value", "" + absFieldStrengthInMicroTesla) +
				 			"/>";
		return xmltag;
	}

	public float getAbsFieldStrengthInMicroTesla() {
		return absFieldStrengthInMicroTesla;
	}
}
