/*
 * RxJava consumer that writes a boolean, fixed at construction, into the LWP user state of each
 * app component's connection it receives.
 */
package app.emergency4;

import app.callbacks5.ValviRoGateway;
import app.gateway2.AppComponent;
import io.reactivex.functions.Consumer;

public final class FlagSetter implements Consumer {
    public final boolean flag;

    public FlagSetter(boolean flag2) {
        this.flag = flag2;
    }

    @Override
    public final void accept(Object obj) {
        // The component's connection must be a ValviRoGateway, or the cast throws
        // ClassCastException.
        boolean b = this.flag;
        ((ValviRoGateway) ((AppComponent) obj).getConnection()).updateLwpUserState(b);
    }
}
