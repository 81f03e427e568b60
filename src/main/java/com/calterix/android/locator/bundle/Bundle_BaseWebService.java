package com.calterix.android.locator.bundle;

import com.calterix.android.locator.base.GOinError;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.TreeMap;

/**
 * Basic web service helper class.
 * Contains basic methods to call xml-based
 * web service methods.
 */
class Bundle_BaseWebService {

	/**
	 * Fixed at construction. Each request wraps the method element in this namespace.
	 */
	private final String serviceNamespace;
	
	/**
	 * Public and mutable. Each call reads it when the request is opened.
	 */
	public String serviceURL;
	
	/**
	 * Later calls go to the new URL. Requests already in progress keep the old one.
	 */
	public void renameServiceUrl(String url)
	{
		serviceURL = url;
	}
	

	/**
	 * Constructor
	 * @param serviceURL Web Service URL
	 * @param namespace Web Service namespace
	 */
	
	public Bundle_BaseWebService(String serviceURL ,String namespace)
	{
		this.serviceURL = serviceURL;
		this.serviceNamespace = namespace;
	}


	/**
	 * Calls a web service method with the given XML parameter string
	 * 
	 * @param methodName The name of the web service method
	 * 
	 * @return The web service response, or an empty string on error
	 */
	public String call(String methodName, String commandString, GOinError error) {

		// Builds a SOAP 1.2 envelope. commandString is inserted as it is, so it must already be
		// well-formed XML for the method body.
		String xmlInput ="<?xml version=\"1.0\" encoding=\"utf-8\"?>"+
		  "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">"+
		  "<soap12:Body>";
		xmlInput +="<"+methodName+" xmlns=\""+this.serviceNamespace+"\">";
		xmlInput +=commandString;
		xmlInput +="</"+methodName+">";
		xmlInput +="</soap12:Body>"+
		"</soap12:Envelope>";

		
		try {
			URLConnection connection = new URL(serviceURL).openConnection();

			HttpURLConnection httpConn = (HttpURLConnection) connection;
			// Sets a 10 s connect timeout. Only this overload sets one.
			httpConn.setConnectTimeout(10000);
			httpConn.getConnectTimeout();
			httpConn.setRequestMethod("POST");

			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);

			httpConn.setRequestProperty("Content-Type",
					"text/xml; charset=utf-8");
			// Content-Length counts UTF-8 bytes, not chars. For example, "ä" is one char but two
			// bytes.
			httpConn.setRequestProperty("Content-Length",
					Integer.toString(xmlInput.getBytes("UTF-8").length));

			httpConn.connect();

			OutputStreamWriter out = new OutputStreamWriter(httpConn
					.getOutputStream());
			out.write(xmlInput, 0, xmlInput.length());
			out.flush();

			InputStreamReader isr = new InputStreamReader(httpConn
					.getInputStream());

			// read the response from the web service
			// and throw into a string
			int respInt = 0;
			StringBuilder sb = new StringBuilder();
			// Reads in chunks of up to 100000 chars until read returns -1 at end of stream.
			while (true) {
				char[] i = new char[100000];
				respInt = isr.read(i);
				if (respInt == -1)
					break;
				sb.append(i, 0, respInt);
			}

			isr.close();
			httpConn.disconnect();

			return sb.toString();

		} catch (Exception ex) { 
			if (error != null)
			{
				error.setException(ex);
				error.setContext(ex.getMessage());
			}
			return "";
		}
	}


	/**
	 * Calls a web service method with the given parameters
	 * 
	 * @param methodName The name of the web service method
	 * 
	 * @return The web service response, or an empty string on error
	 */
	public String call(String methodName, TreeMap<String, String> parameters) {

		String xmlInput ="<?xml version=\"1.0\" encoding=\"utf-8\"?>"+
		  "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">"+
		  "<soap12:Body>";
		xmlInput +="<"+methodName+" xmlns=\""+this.serviceNamespace+"\">";
		// TreeMap iterates in ascending key order, so child elements appear sorted by name. Values
		// are inserted as they are and must already be valid element content.
		for (String key : parameters.keySet())
		{
			xmlInput +="<"+key+">"+parameters.get(key)+"</"+key+">";
		}
		xmlInput +="</"+methodName+">";
		xmlInput +="</soap12:Body>"+
		"</soap12:Envelope>";
	

		try {
			URLConnection connection = new URL(serviceURL).openConnection();

			HttpURLConnection httpConn = (HttpURLConnection) connection;
			httpConn.setRequestMethod("POST");

			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);

			httpConn.setRequestProperty("Content-Type",
					"text/xml; charset=utf-8");
			httpConn.setRequestProperty("Content-Length", Integer
					.toString(xmlInput.getBytes("UTF-8").length));

			httpConn.connect();

			OutputStreamWriter out = new OutputStreamWriter(httpConn
					.getOutputStream());
			out.write(xmlInput, 0, xmlInput.length());
			out.flush();
			out.close();

			InputStreamReader isr = new InputStreamReader(httpConn
					.getInputStream());

			// read the response from the web service
			// and throw into a string
			int respInt = 0;
			StringBuilder sb = new StringBuilder();
			while (true) {
				char[] i = new char[100000];
				respInt = isr.read(i);
				if (respInt == -1)
					break;
				sb.append(i, 0, respInt);
			}

			isr.close();
			httpConn.disconnect();

			String loginResult = sb.toString();

			return loginResult;

		} catch (Exception ex) {

		}
		return "";

	}	
	
	/**
	 * Same as the three-argument call, without any error reporting.
	 */
	public String call(String methodName, String commandString) {
		return this.call(methodName, commandString, null);
	}
}
