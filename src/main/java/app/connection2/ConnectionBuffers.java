/*
 * Mutable per-connection holder for GCM encrypt and decrypt ciphers, their key, nonces and ready
 * flag, plus 4096-byte in and out buffers and 256 samples.
 */
package app.connection2;

import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

public final class ConnectionBuffers {
    public GCMBlockCipher decryptCipher;
    public GCMBlockCipher encryptCipher;
    public KeyParameter keyParams;
    public boolean ready;
    public byte[] decryptNonce;
    public byte[] encryptNonce;
    public byte[] inBuffer = new byte[4096];
    public byte[] outBuffer = new byte[4096];
    public double[] samples = new double[256];
}
