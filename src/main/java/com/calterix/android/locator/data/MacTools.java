/*
 * Turns beacon identifiers into a colon-separated, six-octet hex address string, and reads a
 * 128-bit UUID out of a raw scan record. getUUID yields the lowercase dashed text that
 * getMacAdress takes. A case-insensitive match against one fixed UUID selects a fixed three-octet
 * prefix followed by major and the two minor bytes. Any other UUID contributes its first four
 * characters, followed by major and minor each split into high and low bytes.
 */
package com.calterix.android.locator.data;

public class MacTools {
    /**
     * uuidString must be non-null, and outside the fixed-UUID branch at least four characters
     * long. Example: minor 4660 (0x1234) splits into high 4660/256 = 18 (0x12) and low 0x34,
     * giving the octets 12:34.
     */
    public static String getMacAdress(int major, int minor, String uuidString) {

        if (isCalterixLocatorNode(uuidString)) {
            int minorHigh = (minor/256) & 0xff ;
            int minorLow = (minor) & 0xff ;

            return new StringBuilder(34).append("34:0D:17:")
                    .append(String.format("%02X", major)).append(":")
                    .append(String.format("%02X", minorHigh)).append(":")
                    .append(String.format("%02X", minorLow)).toString();
        }
        else {

            int majorHigh = (major/256) & 0xff ;
            int majorLow = (major) & 0xff ;
            int minorHigh = (minor/256) & 0xff ;
            int minorLow = (minor) & 0xff ;

            // The two prefix octets are copied as given, so a lowercase UUID from getUUID keeps
            // lowercase letters here while the remaining octets are uppercase.
            return new StringBuilder(36).append(uuidString.substring(0, 2))
                    .append(":").append(uuidString.substring(2, 4)).append(":")
                    .append(String.format("%02X", majorHigh)).append(":")
                    .append(String.format("%02X", majorLow)).append(":")
                    .append(String.format("%02X", minorHigh)).append(":")
                    .append(String.format("%02X", minorLow)).toString();
        }
    }

    /**
     * Sixteen byte slots grouped 4-2-2-2-6, the usual dashed UUID layout.
     */
    private static final String GENERIC_UUID_FORMAT =
            "%02x%02x%02x%02x-%02x%02x-%02x%02x-%02x%02x-%02x%02x%02x%02x%02x%02x";

    // The UUID occupies bytes 9..24 of the scan record; returns null if the record is too short
    public static String getUUID(byte[] scanRecord) {
        String uuidString = null;
        try {
            // Masking with 0xFF keeps each byte unsigned, so byte -1 prints as ff rather than a
            // sign-extended value. Any exception, including one from a null scanRecord, leaves
            // uuidString null.
            uuidString = String.format(
                    GENERIC_UUID_FORMAT,
                    (int) (0xFF & scanRecord[9]),
                    (int) (0xFF & scanRecord[10]),
                    (int) (0xFF & scanRecord[11]),
                    (int) (0xFF & scanRecord[12]),
                    (int) (0xFF & scanRecord[13]),
                    (int) (0xFF & scanRecord[14]),
                    (int) (0xFF & scanRecord[15]),
                    (int) (0xFF & scanRecord[16]),
                    (int) (0xFF & scanRecord[17]),
                    (int) (0xFF & scanRecord[18]),
                    (int) (0xFF & scanRecord[19]),
                    (int) (0xFF & scanRecord[20]),
                    (int) (0xFF & scanRecord[21]),
                    (int) (0xFF & scanRecord[22]),
                    (int) (0xFF & scanRecord[23]),
                    (int) (0xFF & scanRecord[24]));
        }

        catch (Exception e) {
        }

        return uuidString;
    }

    private static boolean isCalterixLocatorNode (String uuidString) {
        if (uuidString.equalsIgnoreCase("3DCDD6CF-971C-4A91-AD1C-1013B398EC99")) {
            return true;
        }
        return false;
    }
}
