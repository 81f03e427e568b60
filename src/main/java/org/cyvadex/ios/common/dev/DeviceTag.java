/*
 * Serializable tag whose text lives in the mutable, transient field value; it stays null until
 * something assigns it, is null again after Java deserialization, and toString returns it as is.
 * Equality and hashing are Object identity. The static block runs twelve decoding passes at class
 * load, filling a local array of twelve strings.
 */
package org.cyvadex.ios.common.dev;

import java.io.Serializable;

public final class DeviceTag implements Serializable {
    public transient String value;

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
        return value;
    }

    static {
        // Decodes the masked strings with a five-value XOR key, one per pass.
        String[] decoded = new String[12];
        String encoded = "";
        int step = -1;
        int index = 0;
        // Pass order: step starts at -1, so the default branch fills slot 0 and sets step 0; each
        // case k then fills slot k+1 and advances step, until case 10 fills slot 11.
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            for (int position = 0; length > position; position++) {
                char current = chars[position];
                int keyIndex = position % 5;
                // Key by position mod 5: 0 uses 41, 1 uses 59, 2 and 3 keep the initial 96, 4 uses
                // 36; for example position 8 has keyIndex 3 and is XORed with 96.
                int key = 96;
                if (keyIndex != 0) {
                    if (keyIndex != 1) {
                        if (keyIndex != 2 && keyIndex != 3) {
                            key = 36;
                        }
                    } else {
                        key = 59;
                    }
                } else {
                    key = 41;
                }
                chars[position] = (char) (current ^ key);
            }
            String value = android.support.v4.media.c.i(chars);
            // Every case except 10 ends in continue and starts the next pass; case 10's break only
            // leaves the switch, and the break after the switch leaves the loop.
            switch (step) {
                case 0:
                    decoded[index] = value;
                    encoded = "";
                    step = 1;
                    index = 2;
                    continue;
                case 1:
                    decoded[index] = value;
                    encoded = "";
                    step = 2;
                    index = 3;
                    continue;
                case 2:
                    decoded[index] = value;
                    encoded = "";
                    step = 3;
                    index = 4;
                    continue;
                case 3:
                    decoded[index] = value;
                    encoded = "";
                    step = 4;
                    index = 5;
                    continue;
                case 4:
                    decoded[index] = value;
                    encoded = "";
                    step = 5;
                    index = 6;
                    continue;
                case 5:
                    decoded[index] = value;
                    encoded = "";
                    step = 6;
                    index = 7;
                    continue;
                case 6:
                    decoded[index] = value;
                    encoded = "";
                    step = 7;
                    index = 8;
                    continue;
                case 7:
                    decoded[index] = value;
                    encoded = "";
                    step = 8;
                    index = 9;
                    continue;
                case 8:
                    decoded[index] = value;
                    encoded = "";
                    step = 9;
                    index = 10;
                    continue;
                case 9:
                    decoded[index] = value;
                    index = 11;
                    encoded = "";
                    step = 10;
                    continue;
                case 10:
                    decoded[index] = value;
                    break;
                default:
                    decoded[index] = value;
                    encoded = "";
                    step = 0;
                    index = 1;
                    continue;
            }
            break;
        }
    }
}
