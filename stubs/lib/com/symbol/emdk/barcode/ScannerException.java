// Stand-in for the Zebra EMDK, which no registry serves: only the members the project calls.
package com.symbol.emdk.barcode;

public class ScannerException extends Exception {
    public ScannerException(String message) {
        super(message);
    }
}
