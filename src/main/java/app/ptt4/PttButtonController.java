package app.ptt4;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvivex.flex.ptt100.R;

/**
 * A number input between an increment and a decrement button. A click steps the value once; a
 * long press repeats the step until the button is released. A typed value is taken when the input
 * loses focus, kept within [minValue, maxValue].
 */
public final class PttButtonController implements View.OnClickListener, View.OnTouchListener {

    /** Pause between two steps while a button is held. */
    public static final long REPEAT_DELAY_MS = 100L;

    public final TextView inputView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final int minValue;
    public final int maxValue;
    public int value;
    public boolean incrementing;
    public boolean decrementing;

    /** Steps once per turn while a button is held, then posts itself again. */
    public final Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (incrementing) {
                setValue(value + 1);
            } else if (decrementing) {
                setValue(value - 1);
            } else {
                return;
            }
            handler.postDelayed(this, REPEAT_DELAY_MS);
        }
    };

    public PttButtonController(TextView inputView, View increment, View decrement, int minValue, int maxValue, int value) {
        this.inputView = inputView;
        this.minValue = minValue;
        this.maxValue = maxValue;
        LongClickListener longClickListener = new LongClickListener(this);
        increment.setOnClickListener(this);
        increment.setOnLongClickListener(longClickListener);
        increment.setOnTouchListener(this);
        decrement.setOnClickListener(this);
        decrement.setOnLongClickListener(longClickListener);
        decrement.setOnTouchListener(this);
        inputView.setOnFocusChangeListener(new FocusChangeListener(this));
        setValue(value);
    }

    /** Sets the value, kept within the bounds, and shows it in the input. */
    public void setValue(int newValue) {
        value = Math.max(minValue, Math.min(maxValue, newValue));
        inputView.setText(String.valueOf(value));
    }

    @Override
    public void onClick(View view) {
        inputView.clearFocus();
        if (view.getId() == R.id.increment) {
            setValue(value + 1);
        } else if (view.getId() == R.id.decrement) {
            setValue(value - 1);
        }
    }

    /** Releasing a held button ends the repeat that its long press started. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            incrementing = false;
            decrementing = false;
            handler.removeCallbacks(repeatRunnable);
        }
        return false;
    }

    /**
     * Takes the typed text as the new value; text that is not a number restores the current value.
     */
    public static void onFocusLost(PttButtonController owner, View view) {
        CharSequence text = ((TextView) view).getText();
        try {
            owner.setValue(Integer.parseInt(text.toString().trim()));
        } catch (NumberFormatException e) {
            owner.setValue(owner.value);
        }
    }
}
