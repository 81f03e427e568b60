package app.emergency4;

import app.callbacks5.ValviRoGateway;
import app.gateway2.AppComponent;
import mt.f;

public final class FlagSetter implements f {
    public final boolean flag;

    public FlagSetter(boolean flag2) {
        this.flag = flag2;
    }

    @Override
    public final void f(Object obj) {
        boolean b = this.flag;
        ((ValviRoGateway) ((AppComponent) obj).getConnection()).updateLwpUserState2(b);
    }
}
