package app.braderel;

import app.dispatch7.EmergencyInteractor;
import app.dispatch7.EmergencyViewModel;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Both kinds apply the mapper to the interactor. The result must be an EmergencyViewModel or the
 * cast throws. Kind only decides whether CalriRenFragment.TAG is read first.
 */
public final class MappingFunction implements Function {
    public final int kind;
    public final kotlin.reflect.KProperty1 mapper;

    public MappingFunction(kotlin.reflect.KProperty1 property, int kind) {
        super();
        this.kind = kind;
        this.mapper = property;
    }

    @Override // functions.Function
    public final Object apply(Object obj) {
        if (this.kind != 0) {
            Function1 function = this.mapper;
            EmergencyInteractor interactor = (EmergencyInteractor) obj;
            String tag = CalriRenFragment.TAG;
            Intrinsics.checkNotNullParameter(function, "$tmp0");
            return (EmergencyViewModel) function.invoke(interactor);
        }
        Function1 function = this.mapper;
        EmergencyInteractor interactor = (EmergencyInteractor) obj;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        return (EmergencyViewModel) function.invoke(interactor);
    }
}
