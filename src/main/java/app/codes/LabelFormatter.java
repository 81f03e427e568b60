/*
 * Text resolver that puts an alert-type label, looked up as a string resource from labelResId, in
 * front of the given text, joined by ": ".
 */
package app.codes;

import android.content.Context;
import emergency2.TextResolver;
import unnamed.ValueMappers;

public final class LabelFormatter implements TextResolver {

    public int labelResId;
    public Context context;

    public LabelFormatter(int labelResId, Context context) {
        this.labelResId = labelResId;
        this.context = context;
    }

    @Override
    public final String resolveText(String label) {
        // If the mapped resource reads "Fire" and label is "Zone 3", the result is "Fire: Zone 3".
        return String.format("%s: %s", context.getString(ValueMappers.alertTypeLabelRes(labelResId)), label);
    }
}
