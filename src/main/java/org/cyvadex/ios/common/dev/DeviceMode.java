/*
 * Serializable device mode whose text is a transient label, so after Java deserialization label is
 * null and toString returns null. The static block builds DEFAULT_MODE from the first of three
 * strings decoded at class load.
 */
package org.cyvadex.ios.common.dev;

import java.io.Serializable;

public final class DeviceMode implements Serializable {
    public final transient String label;

    public DeviceMode(String string) {
        this.label = string;
    }

    public static final DeviceMode DEFAULT_MODE;

    static {
        // Decodes the masked labels with a five-value XOR key, one per pass.
        String[] decoded = new String[3];
        String encoded = "";
        int step = -1;
        int index = 0;
        // Three passes: step -1 takes the outer branch and fills slot 0, step 0 fills slot 1, and
        // step 1 fills slot 2 and breaks out; DEFAULT_MODE takes slot 0.
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            for (int position = 0; length > position; position++) {
                char current = chars[position];
                int keyIndex = position % 5;
                // Key cycles by position mod 5: 0 uses 70, 1 uses 26, 2 uses 82, 3 uses 116, 4
                // uses 77; for example position 7 has keyIndex 2 and is XORed with 82.
                chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 77 : 116 : 82 : 26 : 70));
            }
            String value = android.support.v4.media.c.i(chars);
            if (step != 0) {
                if (step != 1) {
                    decoded[index] = value;
                    encoded = "";
                    step = 0;
                    index = 1;
                    continue;
                }
                decoded[index] = value;
                break;
            }
            decoded[index] = value;
            encoded = "";
            step = 1;
            index = 2;
        }
        DEFAULT_MODE = new DeviceMode(decoded[0]);
    }

    /**
     * Identity equality from Object: two modes with the same label are not equal.
     */
    @Override
    public final boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    @Override
    public final String toString() {
        return label;
    }
}
