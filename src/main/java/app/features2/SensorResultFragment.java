/*
 * Shows a grid of finished sensor check results, one row per TestResult, each with a numbered step
 * title and an ok or fail icon, above a next button. The fragment takes part in the host
 * SensorCheckActivity's lifecycle. On resume it registers a TaskDispatcher with tag 19 on the
 * activity's dialog relay. On pause it passes itself to the presenter stored on the activity, if
 * one is set.
 */
package app.features2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks2.BaseKoinFragment;
import app.callbacks2.PrimaryClickListener;
import app.dispatch.TaskDispatcher;
import app.valviro.test.SensorCheckPresenter;

import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity;
import com.norvivex.flex.valviro.mvp.tests.beans.TestResult;
import com.norvivex.flex.ptt100.R;

import java.util.List;

public class SensorResultFragment extends BaseKoinFragment {

    public static final int DEFAULT_FLAG;

    public GridView results;
    public Button nextButton;

    /**
     * Adapter over a TestResult list. It keeps the same list it hands to ArrayAdapter, so getView
     * and getItem read the rows straight from that list.
     */
    public final class ResultAdapter extends ArrayAdapter {
        public final List<TestResult> items;

        public ResultAdapter(Context context, List<TestResult> items) {
            super(context, R.layout.sensor_result_item, items);
            this.items = items;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses the recycled row when one is given and inflates a new one only when it is
            // missing.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sensor_result_item, parent, false);
            }
            TestResult result = items.get(position);
            String text = SensorResultFragment.this.getResources().
                    getString(result.getStep().getTitle());
            // The step title is a format pattern, and the one-based row number fills it, so
            // position 0 is shown as 1.
            String title = String.format(text, position + 1);

            ((TextView) view.findViewById(R.id.text)).setText(title);
            // An error code of -1 means success. Any other code, including 0, gets the fail icon.
            int iconResId = result.getErrorCode() == -1
                    ? R.drawable.ic_sensor_check_ok
                    : R.drawable.ic_sensor_check_fail;
            ((ImageView) view.findViewById(R.id.image)).setImageResource(iconResId);
            return view;
        }

        @Override
        public final Object getItem(int index) {
            return items.get(index);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sensor_result_fragment, container, false);
        this.results = view.findViewById(R.id.results);
        this.nextButton = view.findViewById(R.id.button_next);
        this.nextButton.setOnClickListener(new PrimaryClickListener(this, 15));
        // Background level 1 is the same level SensorTestFragment sets once a result is final.
        // Level 0 is its in-progress look.
        nextButton.getBackground().setLevel(1);
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The cast requires the host to be a SensorCheckActivity. With no presenter stored there,
        // the pause notifies no one.
        SensorCheckPresenter observer = ((SensorCheckActivity) getActivity()).sensorPresenter;
        if (observer != null) {
            observer.onViewEvent(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((SensorCheckActivity) getActivity()).dialogRelay.onEnabled(new TaskDispatcher(this, 19));
    }

    static {
        DEFAULT_FLAG = 0;
    }
}
