/*
 * Two shared RxJava mapping functions. Kind 0 returns createIssueListener from an app component's
 * data store, and any other kind returns the second element of an Android Pair as a String.
 */
package app.emergency4;

import android.util.Pair;
import app.gateway2.AppComponent;
import io.reactivex.functions.Function;
import uu.k_2;

public final class ValueExtractor implements Function {
    public static final ValueExtractor FIRST = new ValueExtractor(0);
    public static final ValueExtractor SECOND = new ValueExtractor(1);
    public final int kind;

    public ValueExtractor(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                AppComponent appComponent = (AppComponent) obj;
                int i = EmergencyManager.INITIAL_STATE;
                k_2.f(appComponent, "");
                return appComponent.getDataStore().createIssueListener();
            default:
                Pair pair = (Pair) obj;
                k_2.f(pair, "pair");
                // The cast throws ClassCastException if the pair's second element is not a String;
                // a null second element comes back as null.
                return (String) pair.second;
        }
    }
}
