/*
 * Forwards each scanned QR code, which must not be null, to the feature's subscribeLogged tagged
 * "QR", the same path that NFC codes take.
 */
package app.welsafen;

import app.feature3.StringCallback;

public final class QrScanCallback implements StringCallback {
    public final WelsaFenFeature scanner;

    public QrScanCallback(WelsaFenFeature welsaFenFragment) {
        this.scanner = welsaFenFragment;
    }

    @Override
    public final void onValue(String code) {
        WelsaFenFeature scanner = this.scanner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scanner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "code");
        WelsaFenFeature.subscribeLogged(scanner, code, "QR");
    }
}
