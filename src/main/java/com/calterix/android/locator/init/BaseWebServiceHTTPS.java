/*
 * Sends a SOAP 1.2 request over HTTPS and returns the response body as a string. Both call
 * overloads wrap an action element in the configured namespace inside an envelope. They POST it to
 * serviceURL with a five-second connect timeout and read the reply to end of stream. Any failure
 * yields an empty string. renameServiceUrl changes the endpoint for later calls only. The map
 * overload reuses the instance-wide chars buffer, while the string overload allocates its own
 * buffer on each call.
 */
package com.calterix.android.locator.init;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.TreeMap;

import javax.net.ssl.HttpsURLConnection;

/*
 * Base WebService Class for HTTPS
 */
public class BaseWebServiceHTTPS {

	public String serviceURL;
	private final String serviceNamespace;
	/**
	 * Read buffer shared by every call of the map overload on this instance.
	 */
	private char[] chars = new char[100000];

	public BaseWebServiceHTTPS(String url, String serviceNamespace) {
		this.serviceURL = url;
		this.serviceNamespace = serviceNamespace;
	}

	/**
	 * parameters is inserted verbatim, so it must already be well-formed XML for the action's
	 * child elements.
	 */
	public String call(String action, String parameters) {

		String soapMessage = "";

		soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
				+ "xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">"
				+ "<soap12:Body>";

		soapMessage += "<" + action + " xmlns=\"" + serviceNamespace + "\">";
		soapMessage += parameters;
		soapMessage += "</" + action + ">";
		soapMessage += "</soap12:Body>";
		soapMessage += "</soap12:Envelope>";

		String result = "";
		HttpsURLConnection connection = null;
		OutputStreamWriter osw = null;
		InputStreamReader in = null;
		try {
			// Create connection
			URL url = new URL(serviceURL);

			char[] buffer = new char[100000];

			connection = (HttpsURLConnection) url.openConnection();
			connection.setConnectTimeout(1000*5);
			@SuppressWarnings("unused")
			final int timeout = connection.getConnectTimeout();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			@SuppressWarnings("unused")
			final String size = Integer.toString(soapMessage.length());
			connection.connect();


			osw = new OutputStreamWriter(
					connection.getOutputStream());
			osw.write(soapMessage, 0, soapMessage.length());
			osw.flush();

			StringBuilder resultBuffer = new StringBuilder();
			int charactersRead = 0;
			in = new InputStreamReader(
					connection.getInputStream());
			// read returns -1 at end of stream. Only charactersRead characters are appended, so
			// leftovers from earlier reads still in the buffer are never copied.
			while ((charactersRead = in.read(buffer)) != -1) {
				resultBuffer.append(buffer, 0, charactersRead);
			}

			in.close();
			connection.disconnect();
			// result is assigned only after the whole body is read, so an exception partway
			// through still returns the empty string.
			result = resultBuffer.toString();

		} catch (Exception e) {
			// Failures are printed, not thrown, so the caller sees only the empty result.
			e.printStackTrace();
		} finally {
			// Runs on success and on failure. Closing the reader again after the explicit close
			// has no effect under the Closeable contract.
			closeQuietly(osw);
			closeQuietly(in);
			if (connection != null) {
				connection.disconnect();
			}
		}
		return result;
	}

	public String call(String action, TreeMap<String, String> parameters) {
		String soapMessage = "";

		soapMessage += "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
				+ "xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
				+ "xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">"
				+ "<soap12:Body>";

		soapMessage += "<" + action + " xmlns=\"" + serviceNamespace + "\">";

		// TreeMap iterates keys in ascending order, so the elements appear sorted by name, not in
		// insertion order. Keys and values are inserted without escaping.
		for (String key : parameters.keySet()) {
			soapMessage += "<" + key + ">";
			soapMessage += parameters.get(key);
			soapMessage += "</" + key + ">";
		}

		soapMessage += "</" + action + ">";
		soapMessage += "</soap12:Body>";
		soapMessage += "</soap12:Envelope>";

		String result = "";
		HttpsURLConnection connection = null;
		OutputStreamWriter osw = null;
		InputStreamReader in = null;
		try {
			// Create connection
			URL url = new URL(serviceURL);

			connection = (HttpsURLConnection) url.openConnection();
			connection.setConnectTimeout(1000*5);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestProperty("Content-Type",
					"text/xml; charset=utf-8");

			connection.connect();

			osw = new OutputStreamWriter(
					connection.getOutputStream());
			osw.write(soapMessage, 0, soapMessage.length());
			osw.flush();

			StringBuilder resultBuffer = new StringBuilder();
			int charactersRead = 0;
			in = new InputStreamReader(
					connection.getInputStream());
			while ((charactersRead = in.read(chars)) != -1) {
				resultBuffer.append(chars, 0, charactersRead);
			}

			in.close();
			connection.disconnect();

			result = resultBuffer.toString();

		} catch (Exception e) {
			// String.valueOf turns a null exception message into the text null, so the log call
			// always gets a non-null message.
			Log.i("fraapp3.0_watchlist_error", String.valueOf(e.getMessage()));
		} finally {
			closeQuietly(osw);
			closeQuietly(in);
			if (connection != null) {
				connection.disconnect();
			}
		}
		return result;
	}

	public void renameServiceUrl(String url){
		this.serviceURL = url;
	}

	/**
	 * Ignores null and swallows IOException, so cleanup in finally never replaces the outcome of
	 * the request.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException ignored) {
		}
	}

}
