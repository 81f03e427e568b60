/*
 * Reports the result of a user-properties request as a state on stateSubject. Here kind 0 is the
 * error branch: it maps the Throwable through ErrorMapper to a BindViewException. Any other kind
 * receives LwpUserProperties and emits a NoException.
 */
package app.callbacks5;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;

import errors.BindViewException;
import errors.ErrorMapper;

import app.exception.NoException;

import io.reactivex.functions.Consumer;

import io.reactivex.subjects.BehaviorSubject;

public final class LwpPropertiesSubscriber implements Consumer {
    // selects which of the two callbacks this instance runs
    public final int kind;
    public final ValviRoGateway gateway;

    public LwpPropertiesSubscriber(ValviRoGateway valviRoGateway, int i) {
        this.kind = i;
        this.gateway = valviRoGateway;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                ValviRoGateway gateway = this.gateway;
                Throwable th = (Throwable) obj;
                BehaviorSubject<BindViewException> mStateSubject = gateway.stateSubject;
                mStateSubject.onNext(ErrorMapper.mapError(th, null));
                return;
            }
            default: {
                ValviRoGateway gateway = this.gateway;
                // The properties are cast but not stored, and userPropertiesSubject is not touched
                // by this class.
                LwpUserProperties lwpUserProperties = (LwpUserProperties) obj;
                gateway.stateSubject.onNext(new NoException());
                return;
            }
        }
    }
}
