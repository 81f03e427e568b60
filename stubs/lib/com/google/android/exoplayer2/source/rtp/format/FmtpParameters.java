// Stand-in for the format-specific ("a=fmtp") parameter map of the ExoPlayer RTP fork, which is
// not published: only the members the project calls.
package com.google.android.exoplayer2.source.rtp.format;

import java.util.HashMap;
import java.util.Map;

public final class FmtpParameters {

    private final Map<String, String> parameters = new HashMap<>();

    public boolean contains(String key) {
        return parameters.containsKey(key);
    }

    public String get(String key) {
        return parameters.get(key);
    }
}
