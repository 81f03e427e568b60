package rtsp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/**
 * Support for npt ranges.
 */
public final class NptRange {

    /**
     * Group 1 is the start and group 2 the end: clock time, a keyword (now or end), a decimal, or
     * bare digits. The \d* branch also lets either group match an empty string.
     */
    public static final Pattern nptPattern = Pattern.compile("npt=\\s*(\\d+:[0-5][0-9]:[0-5][0-9]|now|\\d+.\\d+|\\d*)?\\s*" +
            "-\\s*(\\d+:[0-5][0-9]:[0-5][0-9]|end|\\d+.\\d+|\\d*)?\\s*");

    /**
     * Parses an npt range. In case of errors, it returns null
     */
    public static NptRange parse(String npt) {

        try {
            String rangeText;
            double startTime = 0;
            double endTime = 0;

            // find accepts an npt= range anywhere in the input, not only at the start.
            Matcher nptMatcher = nptPattern.matcher(npt);
            if (!nptMatcher.find() || nptMatcher.group(1) == null) {
                return null;
            }

            // NumberFormatException for timeStamp to double cast
            try {
                // Plain numbers are read as seconds. Keywords, clock times and empty groups throw
                // NumberFormatException and fall to the catch block.
                startTime = Double.parseDouble(nptMatcher.group(1));
            } catch (NumberFormatException e) {

                String time = nptMatcher.group(1);
                if (time.equals("now") || time.equals("")) {
                    // now or an empty start becomes the sentinel that the constructor turns into
                    // an unknown duration; e.g. npt=now-20 yields that sentinel for durationUs.
                    startTime = -9.223372036854776E18;
                } else {

                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // Parsing in UTC from the epoch turns a clock time into plain seconds,
                        // e.g. 0:01:30 gives 90000 ms, which is 90.0 seconds.
                        startTime = sdf.parse(time).getTime() / 1000.0;
                    } catch (ParseException ex) {
                        return null;
                    }
                }
            }
            // NumberFormatException for timeStamp to double cast
            try {
                // A null group would throw NullPointerException, which the outer catch turns into
                // a null result.
                endTime = Double.parseDouble(nptMatcher.group(2));
            } catch (NumberFormatException e) {

                String time = nptMatcher.group(2);
                if (time.equals("end") || time.equals("")) {
                    endTime = -9.223372036854776E18;
                } else {

                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        endTime = sdf.parse(time).getTime() / 1000.0;
                    } catch (ParseException ex) {
                        return null;
                    }
                }
            }

            // Rebuilds the range text from the raw groups, so toString reproduces the matched
            // start and end but not the original spacing.
            rangeText = nptMatcher.group(1) + "-" + nptMatcher.group(2);
            return new NptRange(rangeText, startTime, endTime);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Describes the rtsp range corresponding to this object
     */
    public final String rangeText;

    /**
     * Duration in us (if one of the timestamps was not set, it will be
     * -9223372036854775807)
     */
    public final long durationUs;

    /**
     * Both times are in seconds, and either one may be the unset sentinel produced by parse.
     */
    public NptRange(String rangeText, double startTime, double endTime) {
        this.rangeText = rangeText;
        if (startTime == -9.223372036854776E18 || endTime == -9.223372036854776E18) {
            this.durationUs = -9223372036854775807L;
        } else {
            // Seconds are converted to microseconds and truncated, e.g. npt=10.5-20 gives (20 -
            // 10.5) * 1000000 = 9500000.
            this.durationUs = (long) ((endTime - startTime) * 1000000L);
        }
    }

    @Override
    public final String toString() {
        return new StringBuilder("npt=").append(rangeText).toString();
    }
}
