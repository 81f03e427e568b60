package app.filetransfer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

// Streams a file's bytes into a SHA-1 MessageDigest via a BufferedInputStream, then hex-formats the digest into a DigestResult wrapper.
public final class FileDigest {

    public static DigestResult digestSha1(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest m = MessageDigest.getInstance("SHA1");

        try (InputStream s = new FileInputStream(file);
             InputStream ds = new BufferedInputStream(s)) {
            byte[] buffer = new byte[1024];
            for (int n; (n = ds.read(buffer)) != -1; ) {
                m.update(buffer, 0, n);
            }
        }

        Formatter formatter = new Formatter();
        for (byte b : m.digest()) {
            formatter.format("%02x", b);
        }

        DigestResult i = new DigestResult();
        i.hex = formatter.toString();

        return i;
    }

    // Result holder for the SHA-1 hex digest of a file.
    public static final class DigestResult {
        public String hex;
    }
}
