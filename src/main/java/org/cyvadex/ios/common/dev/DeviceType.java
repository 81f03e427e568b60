/*
 * Serializable device type named by a transient label; twelve shared constants are built once at
 * class load from strings decoded into a fourteen-slot local array. Equality is Object identity,
 * so a fresh instance with the same label never equals a constant. After Java deserialization
 * label is null, and toString returns it unchanged.
 */
package org.cyvadex.ios.common.dev;

import java.io.Serializable;

public final class DeviceType implements Serializable {
    /**
     * Transient, so Java serialization does not write it.
     */
    public final transient String label;

    public DeviceType(String string) {
        this.label = string;
    }

    /**
     * Each constant is assigned in the static block below from a fixed slot of the decoded array.
     */
    public static final DeviceType DEVICE_TYPE_B;
    public static final DeviceType DEVICE_TYPE_C;
    public static final DeviceType DEVICE_TYPE_D;
    public static final DeviceType DEVICE_TYPE_E;
    public static final DeviceType DEVICE_TYPE_H;
    public static final DeviceType DEVICE_TYPE_K;
    public static final DeviceType DEVICE_TYPE_M;
    public static final DeviceType DEVICE_TYPE_N;
    public static final DeviceType DEVICE_TYPE_O;
    public static final DeviceType DEVICE_TYPE_P;
    public static final DeviceType DEVICE_TYPE_Q;
    public static final DeviceType DEVICE_TYPE_R;

    static {
        // Decodes the masked labels with a five-value XOR key, one per pass.
        String[] decoded = new String[14];
        String encoded = "";
        int step = -1;
        int index = 0;
        // Fourteen passes: step -1 hits default and fills slot 0, then case k fills slot k+1 and
        // advances step; case 12 fills slot 13 and breaks the switch, and the break after the
        // switch ends the loop.
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            for (int position = 0; length > position; position++) {
                char current = chars[position];
                int keyIndex = position % 5;
                // Key by position mod 5: 0 uses 103, 1 uses 95, 2 uses 17, 3 uses 91, 4 uses 12;
                // for example position 6 gives keyIndex 1, so that char is XORed with 95.
                chars[position] = (char) (current ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 12 : 91 : 17 : 95 : 103));
            }
            String value = android.support.v4.media.c.i(chars);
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
                    encoded = "";
                    step = 10;
                    index = 11;
                    continue;
                case 10:
                    decoded[index] = value;
                    encoded = "";
                    step = 11;
                    index = 12;
                    continue;
                case 11:
                    decoded[index] = value;
                    encoded = "";
                    step = 12;
                    index = 13;
                    continue;
                case 12:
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
        // Slots are not taken in order: B takes 5, C 9, D 0, E 3, H 13, K 11, M 10, N 7, O 8, P 2,
        // Q 12, R 6. Changing the pass order shifts which label each constant gets.
        DEVICE_TYPE_B = new DeviceType(decoded[5]);
        DEVICE_TYPE_C = new DeviceType(decoded[9]);
        DEVICE_TYPE_D = new DeviceType(decoded[0]);
        DEVICE_TYPE_E = new DeviceType(decoded[3]);
        DEVICE_TYPE_H = new DeviceType(decoded[13]);
        DEVICE_TYPE_K = new DeviceType(decoded[11]);
        DEVICE_TYPE_M = new DeviceType(decoded[10]);
        DEVICE_TYPE_N = new DeviceType(decoded[7]);
        DEVICE_TYPE_O = new DeviceType(decoded[8]);
        DEVICE_TYPE_P = new DeviceType(decoded[2]);
        DEVICE_TYPE_Q = new DeviceType(decoded[12]);
        DEVICE_TYPE_R = new DeviceType(decoded[6]);
    }

    /**
     * Object identity: equality holds only for the same instance, and hashCode is the identity
     * hash.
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
