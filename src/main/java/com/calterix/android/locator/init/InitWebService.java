/*
 * Binds the SOAP client to a default region-service endpoint and namespace, or to supplied ones,
 * and fetches the region configuration for an API key.
 */
package com.calterix.android.locator.init;

public class InitWebService extends BaseWebServiceHTTPS {

	private static String serviceNamespace = "http://clbeaconregion.webservices.example";
	private static String serviceURL = "https://clbeaconregion.webservices.example/RegionServices.asmx";

	public InitWebService() {
		super(serviceURL, serviceNamespace);
	}

	public InitWebService(String url, String nmspace) {
		super(url, nmspace);
	}

	/**
	 * The apiKey is embedded verbatim as the only parameter. When the call fails, the parser
	 * receives an empty string.
	 */
	public CLBeaconRegionConfig GetScanInterval(String apiKey) {
		String result = super.call("GetCLBeaconRegionConfig",
				"<apiKey>" + apiKey + "</apiKey>");

		CLBeaconRegionConfigParser parser = new CLBeaconRegionConfigParser();
		parser.parse(result);

		return parser.result;
	}

}
