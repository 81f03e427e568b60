package charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Holds the charset constants used by the app.
 */
public final class Charsets {
    /**
     * Encodes without a byte-order mark, two or four bytes per character.
     */
    public static final Charset UTF16LE = StandardCharsets.UTF_16LE;
}
