/*
 * Drives the screen for a single sensor check step and its outcome. showStep sets the step icon,
 * numbered title and hint. showInProgress switches to a running state with a Skip button.
 * showResult picks success or failure text and passes it to showResultStatus. showResult always
 * calls showInProgress first and returns early while the test is still running, so the in-progress
 * layout is the base that any final status is drawn over. The view fields are bound in
 * onCreateView, and each display method catches any exception and only prints it. The fragment
 * registers a TaggedCallback with the activity's dialog relay on resume and notifies its observer
 * presenter on pause.
 */
package app.features2;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivex.flex.features.lone_worker.custom_view.ProgressWheel;
import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity;
import com.norvivex.flex.valviro.mvp.tests.beans.SensorCheckStep;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;
import com.norvivex.flex.ptt100.R;

import app.actions3.ClickDispatcher;
import app.callbacks2.BaseKoinFragment;
import app.connect.AppComponentHolder;
import app.dispatch8.TaggedCallback;
import app.valviro.test.SensorCheckPresenter;
import app.sensortest.SensorTestView;
import app.valviro.sensor.SensorCheckView;

public class SensorTestFragment
        extends BaseKoinFragment
        implements SensorTestView, SensorCheckView {

    public static final int DEFAULT_INDEX;

    public TextView alarmText;
    public Button nextButton;
    public TextView failReasonText;
    public ImageView icon;
    public TextView mainText;
    public TextView statusText;
    public ImageView statusIcon;
    public TextView hintText;
    /**
     * Assigned from outside this class. onPause does nothing while it is null.
     */
    public SensorCheckPresenter observer;
    public ProgressWheel spinner;

    /**
     * index fills the title's format pattern. action is wired to the spinner only for steps whose
     * icon is the circle drawable.
     */
    public final void showStep(SensorCheckStep step, int index, Runnable action) {
        int icon = step.getIcon();
        int title = step.getTitle();
        int hint = step.getHint();
        try {
            Resources resources = AppComponentHolder.getResources2();
            // At 120 dpi (low density) the icon is hidden. Only the circle branch below makes it
            // visible again, so every other icon stays hidden at that density.
            if (resources.getDisplayMetrics().densityDpi == 120) {
                this.icon.setVisibility(View.GONE);
            }
            this.icon.setImageResource(icon);
            // Only the circle icon shows the spinner and alarm text and routes spinner taps
            // through a ClickDispatcher to action. Every other icon hides both views.
            if (icon == R.drawable.ic_vect_circle) {
                this.icon.setVisibility(View.VISIBLE);
                spinner.setVisibility(View.VISIBLE);
                alarmText.setVisibility(View.VISIBLE);
                spinner.setOnClickListener(new ClickDispatcher(this, action, 2));
            } else {
                spinner.setVisibility(View.GONE);
                alarmText.setVisibility(View.GONE);
            }
            mainText.setText(String.format(resources.getString(title), index));
            hintText.setText(hint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the hint with the final status text and icon, then sets the button to Next at
     * background level 1. The message goes into the fail reason view when the layout has one, even
     * if it is empty.
     */
    public final void showResultStatus(int textRes, int iconRes, String message) {
        hintText.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(textRes);
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(iconRes);
        nextButton.getBackground().setLevel(1);
        nextButton.setText(com.norvivex.flex.ptt100.R.string.next);
        TextView failReasonText = this.failReasonText;
        if (failReasonText != null) {
            failReasonText.setText(message);
            failReasonText.setVisibility(View.VISIBLE);
        } else if (message != null && message.trim().length() > 0) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Undoes showResultStatus: it hides the status views, shows the hint again, and sets the
     * button to Skip at background level 0. The spinner shows the result's progress when the
     * layout has a spinner.
     */
    public final void showInProgress(TestResult result) {
        try {
            statusText.setVisibility(View.GONE);
            statusIcon.setVisibility(View.GONE);
            ProgressWheel spinner = this.spinner;
            if (spinner != null) {
                spinner.setProgress(result.getProgress());
            }
            hintText.setVisibility(View.VISIBLE);
            nextButton.getBackground().setLevel(0);
            nextButton.setText(com.norvivex.flex.ptt100.R.string.skip);
            TextView failReasonText = this.failReasonText;
            if (failReasonText != null) {
                failReasonText.setVisibility(View.GONE);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * The message starts empty, so a failure with an empty hint still passes a non-null message.
     * Worked example: error code 400 with an empty hint shows the call canceled text, and error
     * code 5 shows the unknown error text.
     */
    public final void showResult(TestResult result) {
        String message = "";
        try {
            Resources resources = AppComponentHolder.getResources2();
            result.getHint();
            showInProgress(result);
            // A running test keeps the in-progress layout. Only a finished result gets a status.
            if (result.getInProgress()) {
                return;
            }
            // -1 is the success code, the same value that selects the ok icon in
            // SensorResultFragment. On success the hint is passed on as the message.
            if (result.getErrorCode() == -1) {
                resources.getColor(R.color.green_2);
                showResultStatus(R.string.maptool_sensor_check_success, R.drawable.ic_sensor_check_ok, result.getHint());
            } else {
                // A non-empty hint takes priority over any text derived from the error code.
                if (result.getHint().equals("")) {
                    int errorCode = result.getErrorCode();
                    if (errorCode != -1) {
                        // Without a hint, the error code selects the failure reason text
                        int reasonRes;
                        // Codes 1 and 3 both map to the network error text. Code 800 and any
                        // unlisted code map to the unknown error text.
                        if (errorCode == 100) {
                            reasonRes = com.norvivex.flex.ptt100.R.string.sensor_check_panic_call_error_wrong_phone_number;
                        } else if (errorCode == 400) {
                            reasonRes = com.norvivex.flex.ptt100.R.string.sensor_check_panic_call_error_call_canceled;
                        } else if (errorCode == 800) {
                            reasonRes = com.norvivex.flex.ptt100.R.string.sensor_check_panic_call_error_unknown_error;
                        } else if (errorCode == 1600) {
                            reasonRes = com.norvivex.flex.ptt100.R.string.sensor_check_sensor_not_presented;
                        } else if (errorCode == 3200) {
                            reasonRes = com.norvivex.flex.ptt100.R.string.sensor_check_emergency_not_clicked;
                        } else if (errorCode == 1) {
                            reasonRes = com.norvivex.flex.ptt100.R.string.sensor_check_panic_call_error_network_error;
                        } else if (errorCode == 2) {
                            reasonRes = com.norvivex.flex.ptt100.R.string.sensor_check_panic_call_error_radio_off;
                        } else if (errorCode == 3) {
                            reasonRes = com.norvivex.flex.ptt100.R.string.sensor_check_panic_call_error_network_error;
                        } else if (errorCode == 4) {
                            reasonRes = com.norvivex.flex.ptt100.R.string.sensor_check_panic_call_error_no_service;
                        } else {
                            reasonRes = com.norvivex.flex.ptt100.R.string.sensor_check_panic_call_error_unknown_error;
                        }
                        message = resources.getString(reasonRes);
                    }
                } else {
                    message = result.getHint();
                }
                resources.getColor(R.color.red_2);
                showResultStatus(com.norvivex.flex.ptt100.R.string.maptool_sensor_check_fail, R.drawable.ic_sensor_check_fail, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sensor_test_fragment, container, false);
        icon = view.findViewById(R.id.icon);
        spinner = view.findViewById(R.id.sc_alarm_spinner);
        alarmText = view.findViewById(R.id.pw_alarm_text);
        mainText = view.findViewById(R.id.main_text);
        statusText = view.findViewById(R.id.status_text);
        hintText = view.findViewById(R.id.hint_text);
        failReasonText = view.findViewById(R.id.fail_reason_text);
        statusIcon = view.findViewById(R.id.status_icon);
        Button button = view.findViewById(R.id.button_next);
        // Next button clicks go to the ClickDispatcher from app.camera with tag 14. That class is
        // not the app.actions3 ClickDispatcher used for the spinner.
        button.setOnClickListener(new app.camera.ClickDispatcher(this, 14));
        nextButton = button;
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        SensorCheckPresenter presenter = observer;
        if (presenter != null) {
            presenter.onViewEvent(this);
        }
    }

    /**
     * The cast requires the host to be a SensorCheckActivity. The TaggedCallback carries tag 22.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ((SensorCheckActivity) getActivity()).dialogRelay.onEnabled(new TaggedCallback(this, 22));
    }

    /**
     * Ends the sensor check: the host SensorCheckActivity is finished, as its own stop() does.
     */
    @Override
    public final void stop() {
        requireActivity().finish();
    }

    static {
        DEFAULT_INDEX = 0;
    }
}
