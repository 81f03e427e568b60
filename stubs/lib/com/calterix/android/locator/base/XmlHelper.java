// Stand-in for the Calterix locator SDK's XmlHelper (vendor SDK, not served by any registry).
package com.calterix.android.locator.base;

public final class XmlHelper {
    private XmlHelper() {
    }

    /** One XML attribute, name="value", with the value escaped. */
    public static String createXMLProperty(String name, String value) {
        String escaped = value == null ? "" : value
                .replace("&", "&amp;")
                .replace("\"", "&quot;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
        return name + "=\"" + escaped + "\"";
    }
}
