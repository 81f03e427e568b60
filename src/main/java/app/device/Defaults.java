/*
 * Holds one shared int constant, UNSET, which the static block sets to zero.
 */
package app.device;

import java.util.HashMap;

public final class Defaults {
    public static final int UNSET;

    static {
        UNSET = 0;
        new HashMap<>();
    }
}
