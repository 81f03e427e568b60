/*
 * Runs a Bluetooth LE scan that looks for an advertiser with the same name as a given bonded
 * device. It hands the first match to a listener and then stops. scanLe stops any previous scan
 * and installs a new callback, and processBtScan then starts the scan and arms a 15 second
 * timeout. mScanCallback and isScanning are the state shared between the callback, the timeout and
 * stopScan. One process-wide instance is used.
 */
package com.norvivex.flex.service.bluetooth.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class BleScannerDevice {
    private final String TAG = "BleScannerDevice";
    private BluetoothAdapter        mBluetoothAdapter;
    private BluetoothLeScanner      mLeScanner;
    private OnBleDevicesListener    mOnBleDevicesListener;
    private ScanCallback            mScanCallback            = null;
    private boolean isScanning = false;
    public interface OnBleDevicesListener {
        void onDeviceFounded(BluetoothDevice device);
    }
    /**
     * volatile lets the unsynchronized first read in getInstance see a fully built instance.
     */
    private static volatile BleScannerDevice mInstance = null;

    /**
     * The listener and adapter are used only by the call that creates the instance. Later calls
     * return the existing instance and ignore their arguments.
     */
    public static BleScannerDevice getInstance(OnBleDevicesListener onBleDevicesListener, BluetoothAdapter bluetoothAdapter ) {
        BleScannerDevice instance = mInstance;

        if ( instance == null ) {
            synchronized ( BleScannerDevice.class ) {
                instance = mInstance;
                if ( instance == null ) {
                    mInstance = instance = new BleScannerDevice( onBleDevicesListener, bluetoothAdapter );
                }
            }
        }
        return instance;
    }

   private BleScannerDevice( OnBleDevicesListener onBleDevicesListener, BluetoothAdapter bluetoothAdapter ) {
        mOnBleDevicesListener = onBleDevicesListener;
        mBluetoothAdapter = bluetoothAdapter;
    }

    public void scanLe( BluetoothDevice boundedDevice ) {
        // This must run before mScanCallback is replaced, because stopScan passes the current
        // callback to the scanner and so stops the old scan.
        stopScan();
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice bluetoothDevice = result.getDevice();
                // Names are compared with TextUtils.equals, so two null names also count as a
                // match.
                if ( TextUtils.equals( bluetoothDevice.getName(), boundedDevice.getName() )) {
                    isScanning = false;
                    if ((mBluetoothAdapter != null ) && ( mBluetoothAdapter.isEnabled() )) {
                        mLeScanner.stopScan(mScanCallback);
                    }
                    mOnBleDevicesListener.onDeviceFounded( result.getDevice() );
                }
            }
        };
        processBtScan();
    }

    private void processBtScan() {
        if ( mLeScanner == null ) {
            // The scanner is fetched only once and reused for later scans.
            mLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }
        // Each call posts its own 15 s timeout. It acts only while its own callback is still
        // current, and because stopScan checks isScanning, it does nothing after a match.
        Handler handler = new Handler( Looper.getMainLooper() );
        final ScanCallback callback = mScanCallback;
        // stop scanning after 15 seconds
        handler.postDelayed( () -> { if ( callback == mScanCallback ) stopScan(); }, 15000 );
        // isScanning becomes true even when the adapter is off and no scan starts. The pending
        // timeout or the next scanLe then resets it through stopScan.
        isScanning = true;

        if ((mBluetoothAdapter != null ) && ( mBluetoothAdapter.isEnabled() )) {
            mLeScanner.startScan( mScanCallback );
        }
    }

    private void stopScan() {
        // The scanner is asked to stop only for a scan marked running on an adapter that is
        // present and enabled.
        if (( isScanning ) && ( mBluetoothAdapter != null ) && ( mBluetoothAdapter.isEnabled() ) && ( mLeScanner != null )) {
            mLeScanner.stopScan(mScanCallback);
        }
        // The flag is cleared in every case, so repeated stopScan calls are no-ops.
        isScanning = false;
    }
}
