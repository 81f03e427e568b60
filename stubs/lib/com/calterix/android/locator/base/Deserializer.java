// Stand-in for the Calterix locator SDK's Deserializer (vendor SDK, not served by any registry):
// reads the bundle container's fields from a DataInputStream (big-endian ints, strings as
// DataInputStream UTF).
package com.calterix.android.locator.base;

import java.io.DataInputStream;
import java.io.IOException;

public class Deserializer {
    private final DataInputStream input;

    public Deserializer(DataInputStream input) {
        this.input = input;
    }

    public int readInt() throws IOException {
        return input.readInt();
    }

    public String readString() throws IOException {
        return input.readUTF();
    }

    public void readBytes(byte[] buffer) throws IOException {
        input.readFully(buffer);
    }

    public void close() throws IOException {
        input.close();
    }
}
