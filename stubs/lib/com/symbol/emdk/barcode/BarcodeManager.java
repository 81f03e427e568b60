// Stand-in for the Zebra EMDK, which no registry serves: only the members the project calls.
package com.symbol.emdk.barcode;

public final class BarcodeManager {
    public interface ScannerConnectionListener {
    }

    private BarcodeManager() {
    }
}
