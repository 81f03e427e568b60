/*
 * Kind 0 maps a Throwable to a BindViewException and emits it on stateSubject. Any other kind
 * first normalizes the last sensor-check date on the received LwpUserProperties. It then emits
 * that same properties object on userPropertiesSubject, so subscribers see the adjusted date.
 */
package app.callbacks5;

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties;

import errors.BindViewException;
import errors.ErrorMapper;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import logging.AppLog;

import io.reactivex.subjects.BehaviorSubject;

public final class LwpSensorCheckSubscriber implements Consumer {
    // selects which of the two callbacks this instance runs
    public final int kind;
    public final ValviRoGateway gateway;

    public LwpSensorCheckSubscriber(ValviRoGateway valviRoGateway, int i) {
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
                LwpUserProperties properties = (LwpUserProperties) obj;

                Date sensorCheckDate = properties.getLastSensorCheck();

                // A missing date becomes the current time only in this local variable. Since that
                // year is not 1970, the properties still carry null when they are emitted.
                if (sensorCheckDate == null) {
                    sensorCheckDate = new Date();
                }

                // Calendar uses UTC, so an epoch value of 0 reads as 1970 in every time zone
                // and meets the replacement below.
                final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTime(sensorCheckDate);

                // The logged value is the date before any replacement below.
                AppLog.log("s", Intrinsics.stringPlus(
                        "lonewworkerfeature: sensor check date ->", sensorCheckDate));

                // an epoch date is replaced by the current time
                if (calendar.get(Calendar.YEAR) == 1970) {
                    properties.setLastSensorCheck(new Date());
                }

                // The properties object is mutated in place above, so the emitted instance is the
                // caller's own object.
                gateway.userPropertiesSubject.onNext(properties);

                return;
            }
        }
    }
}
