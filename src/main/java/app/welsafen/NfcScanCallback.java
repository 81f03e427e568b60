/*
 * Passes each scanned NFC code, which must be non-null, to the feature's subscribeLogged with the
 * source tag "NFC".
 */
package app.welsafen;

import app.feature3.StringCallback;

public final class NfcScanCallback implements StringCallback {
    public final WelsaFenFeature scanner;

    public NfcScanCallback(WelsaFenFeature welsaFenFragment) {
        this.scanner = welsaFenFragment;
    }

    @Override
    public final void onValue(String code) {
        WelsaFenFeature scanner = this.scanner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scanner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "code");
        // The tag is the only thing that differs from the QR path.
        WelsaFenFeature.subscribeLogged(scanner, code, "NFC");
    }
}
