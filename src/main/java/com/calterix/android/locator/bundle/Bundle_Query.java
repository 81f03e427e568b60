package com.calterix.android.locator.bundle;

/**
 * Query to choose a specific bundle from server
 */
class Bundle_Query {

	/**
	 * The bundle name.
	 */
	public String bundleName;
	
	/**
	 * The bundle version.
	 */
	public int bundleVersion;

	/**
	 * The location ID.
	 */
	public int locationID;

	/**
	 * Constructor
	 * @param bundleName The name of the chosen bundle
	 * @param bundleVersion The version of the chosen bundle
	 * @param locationID The location ID
	 */
	public Bundle_Query(String bundleName, int bundleVersion, int locationID) {

		this.bundleName = bundleName;
		this.bundleVersion = bundleVersion;
		this.locationID = locationID;
	}

	/**
	 * Converts the query to a xml string, which can be sent to the server.
	 * @return XML string query
	 */
	public String toXml() {
		
		// Values are appended without escaping. For example, (7, "A", 2) gives
		// "<BundleQuery><LocationID>7</LocationID><BundleName>A</BundleName><BundleVersion>2</BundleVersion></BundleQuery>".
		// A null name is written as "null".
		StringBuilder b = new StringBuilder("<BundleQuery>");
		
		b.append("<LocationID>").append(locationID).append("</LocationID>");
		b.append("<BundleName>").append(bundleName).append("</BundleName>");
		b.append("<BundleVersion>").append(bundleVersion).append("</BundleVersion>");
		b.append("</BundleQuery>");
		
		return b.toString();
	}

}
