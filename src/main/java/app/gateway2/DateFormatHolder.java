/*
 * Gives each thread its own SimpleDateFormat for one pattern, created on that thread's first get,
 * since those formatters are not thread-safe.
 */
package app.gateway2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public final class DateFormatHolder extends ThreadLocal<DateFormat> {
    public final String pattern;

    @Override
    public final DateFormat initialValue() {
        return new SimpleDateFormat(pattern);
    }

    public DateFormatHolder(String str) {
        this.pattern = str;
    }
}
