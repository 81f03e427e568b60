/*
 * Static lookup helpers that convert integer codes into string or color resource ids and into
 * constant names, parse a font-size name back into its code, and render a drawable resource as a
 * Bitmap. Each method stands alone, and the shared parser field is the only state. Unknown codes
 * are handled in one of three ways: some helpers throw NullPointerException through `throw null`,
 * others throw RuntimeException or IllegalArgumentException, and others return the string "null".
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.codes.EventCodeParser;
import app.ui.DrawableUtilsKt;

import com.norvivex.flex.ptt100.R;

import java.util.Objects;

public final class ValueMappers {
    /**
     * A single parser instance is created when the class loads and shared by all callers.
     */
    public static final EventCodeParser helper = new EventCodeParser();

    /**
     * Throws if the resource id resolves to no drawable, before any conversion to a bitmap.
     */
    public static Bitmap drawableToBitmap(Context context, int i) {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, i);
        kotlin.jvm.internal.Intrinsics.checkNotNull(drawable);
        return DrawableUtilsKt.toBitmap(drawable);
    }

    public static StringBuilder newStringBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * 0 throws NullPointerException, 1 to 18 each map to an alert label (for example, 4 gives
     * e_sos), and any other value throws RuntimeException.
     */
    public static final int alertTypeLabelRes(int i) {
        int i2;
        if (i == 0) {
            throw null;
        }
        switch (i) {
            case 1:
                i2 = R.string.s_default;
                break;
            case 2:
                i2 = R.string.e_email;
                break;
            case 3:
                i2 = R.string.e_connection_established;
                break;
            case 4:
                i2 = R.string.e_sos;
                break;
            case 5:
                i2 = R.string.e_dradavo;
                break;
            case 6:
                i2 = R.string.e_no_motion;
                break;
            case 7:
                i2 = R.string.e_per_check;
                break;
            case 8:
                i2 = R.string.e_impact;
                break;
            case 9:
                i2 = R.string.e_battery_warning;
                break;
            case 10:
                i2 = R.string.e_battery_alarm;
                break;
            case 11:
                i2 = R.string.e_connection_lost;
                break;
            case 12:
                i2 = R.string.e_max_stay;
                break;
            case 13:
                i2 = R.string.e_passing_in;
                break;
            case 14:
                i2 = R.string.e_passing_out;
                break;
            case 15:
                i2 = R.string.e_connection;
                break;
            case 16:
                i2 = R.string.e_empty_zone;
                break;
            case 17:
                i2 = R.string.e_yellow_alarm;
                break;
            case 18:
                i2 = R.string.e_fall;
                break;
            default:
                throw new RuntimeException("Impossible state - no resource for this value of enumerator");
        }
        return i2;
    }

    /**
     * Maps 0 to 4 onto 1 to 5, and everything else to 0. This is a narrower range than
     * TextFormatters.indexToValue, which also maps 5 and 6.
     */
    public static int indexToValue(int i) {
        int i2;
        if (i == 0) {
            i2 = 1;
        } else if (i == 1) {
            i2 = 2;
        } else if (i == 2) {
            i2 = 3;
        } else if (i == 3) {
            i2 = 4;
        } else if (i != 4) {
            i2 = 0;
        } else {
            i2 = 5;
        }
        return i2;
    }

    /**
     * Codes 3 and 4 share the active line color, and 1 is transparent. Codes outside 1 to 7 throw
     * NullPointerException.
     */
    public static int stateToColorRes(int i) {
        int i2;
        switch (i) {
            case 1:
                i2 = R.color.transparent;
                break;
            case 2:
                i2 = R.color.gt_line_inactive;
                break;
            case 3:
                i2 = R.color.gt_line_active;
                break;
            case 4:
                i2 = R.color.gt_line_active;
                break;
            case 5:
                i2 = R.color.gt_line_completed;
                break;
            case 6:
                i2 = R.color.gt_line_paused;
                break;
            case 7:
                i2 = R.color.gt_line_skipped;
                break;
            default:
                throw null;
        }
        return i2;
    }

    /**
     * The int code 1 gives "TRUE" and 2 gives "FALSE". Other codes throw NullPointerException.
     */
    public static String booleanToString(int i) {
        String str;
        if (i == 1) {
            str = "TRUE";
        } else if (i != 2) {
            throw null;
        } else {
            str = "FALSE";
        }
        return str;
    }

    /**
     * Codes 1 to 5 give comparison names. Other codes throw NullPointerException.
     */
    public static String comparisonTypeName(int i) {
        String str;
        if (i == 1) {
            str = "UNKNOWN_COMPARISON_TYPE";
        } else if (i == 2) {
            str = "LESS_THAN";
        } else if (i == 3) {
            str = "GREATER_THAN";
        } else if (i == 4) {
            str = "EQUAL";
        } else if (i != 5) {
            throw null;
        } else {
            str = "BETWEEN";
        }
        return str;
    }

    /**
     * Codes 1 to 3 give result names. Other codes return the string "null".
     */
    public static String resultCodeName(int i) {
        String str;
        if (i == 1) {
            str = "OK";
        } else if (i == 2) {
            str = "BAD_CONFIG";
        } else if (i != 3) {
            return "null";
        } else {
            str = "AUTH_ERROR";
        }
        return str;
    }

    /**
     * Codes 1 to 5 give field names. Other codes return the string "null".
     */
    public static String fieldName(int i) {
        String str;
        if (i == 1) {
            str = "USERNAME";
        } else if (i == 2) {
            str = "GPS_LAT";
        } else if (i == 3) {
            str = "GPS_LON";
        } else if (i == 4) {
            str = "SPEED";
        } else if (i != 5) {
            return "null";
        } else {
            str = "COURSE";
        }
        return str;
    }

    /**
     * Codes 1 to 7 give network type names. Other codes return the string "null".
     */
    public static String networkTypeName(int i) {
        String str;
        if (i == 1) {
            str = "NONE";
        } else if (i == 2) {
            str = "GSM";
        } else if (i == 3) {
            str = "CDMA";
        } else if (i == 4) {
            str = "LTE";
        } else if (i == 5) {
            str = "WCDMA";
        } else if (i == 6) {
            str = "NR";
        } else if (i != 7) {
            return "null";
        } else {
            str = "TDSCDMA";
        }
        return str;
    }

    /**
     * Codes 1 to 3 give call state names. Other codes return the string "null".
     */
    public static String callStateName(int i) {
        String str;
        if (i == 1) {
            str = "CONNECTING";
        } else if (i == 2) {
            str = "OUTGOING";
        } else if (i != 3) {
            return "null";
        } else {
            str = "INCOMING";
        }
        return str;
    }

    /**
     * Uses the same 1 to 4 codes as the font-size helpers in TextFormatters, so "LARGE" gives 2,
     * which fontSizeKey turns into "large". The match is exact and case-sensitive: "large" throws
     * IllegalArgumentException, and null throws NullPointerException with the message "Name is
     * null".
     */
    public static int parseFontSize(String str) {
        int i;
        Objects.requireNonNull(str, "Name is null");
        if (str.equals("NORMAL")) {
            i = 1;
        } else if (str.equals("LARGE")) {
            i = 2;
        } else if (str.equals("EXTRA_LARGE")) {
            i = 3;
        } else if (str.equals("LARGEST")) {
            i = 4;
        } else {
            throw new IllegalArgumentException("No enum constant com.norvivex.flex.common.data.SettingsRepository.FontSize.".concat(str));
        }
        return i;
    }
}
