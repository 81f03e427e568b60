// Stand-in for the Zebra EMDK, which no registry serves: only the members the project calls.
// No Zebra device is present, so a scanner is never handed out; these members only keep the
// listeners a caller registers.
package com.symbol.emdk.barcode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scanner {
    public interface StatusListener {
    }

    public interface DataListener {
    }

    private final List<StatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<DataListener> dataListeners = new CopyOnWriteArrayList<>();
    private boolean enabled;
    private boolean reading;

    public void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public void addDataListener(DataListener listener) {
        dataListeners.add(listener);
    }

    public void removeStatusListener(StatusListener listener) {
        statusListeners.remove(listener);
    }

    public void removeDataListener(DataListener listener) {
        dataListeners.remove(listener);
    }

    public void cancelRead() throws ScannerException {
        reading = false;
    }

    public void disable() throws ScannerException {
        enabled = false;
    }

    public void release() throws ScannerException {
        statusListeners.clear();
        dataListeners.clear();
    }
}
