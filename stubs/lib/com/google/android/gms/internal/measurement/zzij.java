// Stand-in for the exception that the Google measurement library's R8-merged UTF-8 decoder throws
// (app/wire/WireUtils); the served play-services-measurement-base has a different class under this
// name, and it is not a dependency here. Only the members the project calls.
package com.google.android.gms.internal.measurement;

import java.io.IOException;

public class zzij extends IOException {
    public zzij(String message) {
        super(message);
    }

    /**
     * The exception for a malformed UTF-8 sequence.
     */
    public static zzij e() {
        return new zzij("Protocol message had invalid UTF-8.");
    }
}
