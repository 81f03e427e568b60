// Stand-in for the Zebra EMDK, which no registry serves: only the members the project calls.
// No Zebra device is present, so a scanner is never handed out and none of these has anything to
// act on.
package com.symbol.emdk.barcode;

public class Scanner {
    public interface StatusListener {
    }

    public interface DataListener {
    }

    public void removeStatusListener(StatusListener listener) {
    }

    public void removeDataListener(DataListener listener) {
    }

    public void cancelRead() throws ScannerException {
    }

    public void disable() throws ScannerException {
    }

    public void release() throws ScannerException {
    }
}
