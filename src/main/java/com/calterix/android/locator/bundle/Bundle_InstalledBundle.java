package com.calterix.android.locator.bundle;

/**
 * This Class contains information of an installed
 * bundle.
 */
class Bundle_InstalledBundle {
	
	/**
	 * Defaults: name "NONE", version and revision -1, time stamp 0.
	 */
	public int locationID = 0;
	public String bundleName = "NONE";
	public int bundleVersion = -1;
	public int bundleRevision = -1;
	public long timeStamp = 0;
	
	/**
	 * Check if the given configEntry is the same bundle and version
	 * with a different revision
	 * @param configEntry The new bundle
	 * @return TRUE .. update available
	 */
	public boolean isUpdateAvailable ( Bundle_Info configEntry){
		
		// True only for the same name (case ignored), the same version and any different revision,
		// lower ones included. For example, installed revision 5 and offered revision 3 gives
		// true.
		if (!this.bundleName.equalsIgnoreCase(configEntry.getBundleName())) return false;
		if (this.bundleVersion != configEntry.getBundleVersion()) return false;
		if (this.bundleRevision == configEntry.getBundleRevision()) return false;
		
		return true;
	}

	/**
	 * The constructor
	 */
	public Bundle_InstalledBundle() {
		super();
	}

	@Override
	public String toString()
	{
		StringBuilder retBuilder = new StringBuilder();
		
		
		// There is no separator before "Rev" or "time". For example: "Name=A Vers=2Rev=3time0".
		return retBuilder.append("Name=").append(bundleName)
		.append(" Vers=").append(bundleVersion)
		.append("Rev=").append(bundleRevision)
		.append("time").append(timeStamp)
		.toString();
	}
	/**
	 * Check if two bundles are the same
	 * @param bundle The to-be-checked bundle
	 * @return True ... a bundle is installed
	 * False ... not installed
	 */
	public boolean isInstalled(Bundle_ConfigEntry bundle) {
		// Compares names only, ignoring case. Version and revision are not checked.
		if (!this.bundleName.equalsIgnoreCase(bundle.getName())) return false;
		
		return true;
	}
	
}
