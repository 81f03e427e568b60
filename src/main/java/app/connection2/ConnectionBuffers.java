package app.connection2;

import bx.KeyParams;
import zw.AeadCipher;

public final class ConnectionBuffers {
    public AeadCipher decoder;
    public AeadCipher encoder;
    public KeyParams cipher;
    public boolean closed;
    public byte[] receiveBuffer;
    public byte[] sendBuffer;
    public byte[] inBuffer = new byte[4096];
    public byte[] outBuffer = new byte[4096];
    public double[] samples = new double[256];
}
