/*
 * Resets the fragment's QR, NFC and GPS mode subjects whenever a MapFeature's selection state
 * changes. On deselection each subject is pushed false, and on selection each one emits its
 * current value again. Other item sources are ignored.
 */
package app.welsafen;

import app.feature3.ItemSource;
import app.map4.MapFeature;
import app.features3.FeatureStateListener;

public final class DetailSelectionListener implements FeatureStateListener {
    public final WelsaFenListFragment fragment;

    public DetailSelectionListener(WelsaFenListFragment welsaFenListFragment) {
        this.fragment = welsaFenListFragment;
    }

    @Override
    public final void onFeatureStateChanged(ItemSource itemSource, boolean selected) {
        WelsaFenListFragment fragment = this.fragment;
        int i = WelsaFenListFragment.SWITCH_DEFAULT;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (itemSource instanceof MapFeature) {
            io.reactivex.subjects.BehaviorSubject<Boolean> qrModeSubject = fragment.qrModeSubject;
            boolean qrMode = false;
            // On selection the current value is read and emitted again, so subscribers get a new
            // emission of the same value. The check throws if the subject holds no value yet.
            if (selected) {
                Object value = qrModeSubject.getValue();
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                qrMode = (Boolean) value;
            }
            qrModeSubject.onNext(qrMode);
            io.reactivex.subjects.BehaviorSubject<Boolean> nfcModeSubject = fragment.nfcModeSubject;
            boolean nfcMode = false;
            if (selected) {
                Object value = nfcModeSubject.getValue();
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                nfcMode = (Boolean) value;
            }
            nfcModeSubject.onNext(nfcMode);
            // GPS follows the same rule: selection keeps the mode and deselection forces it to
            // false.
            io.reactivex.subjects.BehaviorSubject<Boolean> gpsModeSubject = fragment.gpsModeSubject;
            boolean gpsMode = false;
            if (selected) {
                Object value = gpsModeSubject.getValue();
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                gpsMode = (Boolean) value;
            }
            gpsModeSubject.onNext(gpsMode);
        }
    }
}
