// Stand-in for the connection parcelable of the vendor CSM (channel selector) service AIDL, which is
// not published on any registry. It carries nothing: no CSM service exists off the device.
package aidl;

public class CsmConnection {
}
