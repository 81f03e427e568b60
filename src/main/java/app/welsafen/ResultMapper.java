/*
 * Adapts a Kotlin one-argument function into an RxJava Function for two mapping cases chosen by
 * the kind code. Each case casts the input and the result to its own types, so a mismatched input
 * or result throws ClassCastException when mapping.
 */
package app.welsafen;

import app.dispatch7.EmergencyInteractor;
import app.dispatch7.EmergencyViewModel;
import app.gateway.viewmodel.ConnectionGatewayHub;
import app.pelletia.PelleTiaViewModel;

public final class ResultMapper implements io.reactivex.functions.Function {
    public final int kind;
    public final kotlin.jvm.functions.Function1 transformer;

    public ResultMapper(kotlin.jvm.functions.Function1 transformer, int i) {
        this.kind = i;
        this.transformer = transformer;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 maps ConnectionGatewayHub to PelleTiaViewModel; every other kind maps
        // EmergencyInteractor to EmergencyViewModel.
        switch (this.kind) {
            case 0:
                // The function is read from the field on every call, and a null function throws
                // before it is invoked.
                kotlin.jvm.functions.Function1 function1 = this.transformer;
                ConnectionGatewayHub data = (ConnectionGatewayHub) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function1, "$tmp0");
                return (PelleTiaViewModel) function1.invoke(data);
            default:
                kotlin.jvm.functions.Function1 function12 = this.transformer;
                EmergencyInteractor data2 = (EmergencyInteractor) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function12, "$tmp0");
                return (EmergencyViewModel) function12.invoke(data2);
        }
    }
}
