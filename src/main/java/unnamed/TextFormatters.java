/*
 * Static helpers that format strings, convert small integer codes into names, keys or string
 * resource ids, and scale numbers linearly. The class also serves as a singleton RxJava
 * ObservableTransformer. Each helper is independent, and the only shared member is INSTANCE.
 * Unknown codes are handled in one of two ways: some helpers throw NullPointerException through
 * `throw null`, and others return the literal string "null".
 */
package unnamed;

import android.content.Context;

import app.connect.ServiceContainer;
import app.base.BaseController;

import com.norvivex.flex.ptt100.R;

/**
 * As a transformer it is an identity: apply hands back the same observable.
 */
public final class TextFormatters implements io.reactivex.ObservableTransformer {
    public static final TextFormatters INSTANCE = new TextFormatters();

    public static String getStringResource(Context context, int i) {
        // Throws on a null context, before any resource lookup.
        kotlin.jvm.internal.Intrinsics.checkNotNull(context);
        return context.getResources().getString(i);
    }

    /**
     * The builder is mutated, and its whole content is returned, not just the appended part. For
     * example, "x=" with 1.5 and ';' gives "x=1.5;".
     */
    public static String appendDoubleAndChar(StringBuilder sb, double d, char c) {
        sb.append(d);
        sb.append(c);
        return sb.toString();
    }

    public static String appendStringAndChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Returns the builder, not a string, so callers can keep appending.
     */
    public static StringBuilder concatToNewBuilder(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    /**
     * Both the container and the component it returns are checked, so an unregistered class throws
     * here instead of returning null.
     */
    public static BaseController getComponent(ServiceContainer serviceContainer, Class cls) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(serviceContainer);
        BaseController component = serviceContainer.getComponent(cls);
        kotlin.jvm.internal.Intrinsics.checkNotNull(component);
        return component;
    }

    /**
     * Maps 0 through 6 to 1 through 7, and any other input to 0. For example, 3 gives 4 and -1
     * gives 0.
     */
    public static int indexToValue(int i) {
        int i2;
        switch (i) {
            case 0:
                i2 = 1;
                break;
            case 1:
                i2 = 2;
                break;
            case 2:
                i2 = 3;
                break;
            case 3:
                i2 = 4;
                break;
            case 4:
                i2 = 5;
                break;
            case 5:
                i2 = 6;
                break;
            case 6:
                i2 = 7;
                break;
            default:
                i2 = 0;
                break;
        }
        return i2;
    }

    /**
     * Uses the same codes 1 to 4 as fontSizeKey. Any other code reaches `throw null`, which throws
     * NullPointerException.
     */
    public static int fontSizeLabelRes(int i) {
        int i2;
        if (i == 1) {
            i2 = R.string.font_size_normal;
        } else if (i == 2) {
            i2 = R.string.font_size_large;
        } else if (i == 3) {
            i2 = R.string.font_size_extra_large;
        } else if (i != 4) {
            throw null;
        } else {
            i2 = R.string.font_size_largest;
        }
        return i2;
    }

    /**
     * 1 to 4 map to lowercase keys, for example 3 gives "extra_large". Other codes throw
     * NullPointerException.
     */
    public static String fontSizeKey(int i) {
        String str;
        if (i == 1) {
            str = "normal";
        } else if (i == 2) {
            str = "large";
        } else if (i == 3) {
            str = "extra_large";
        } else if (i != 4) {
            throw null;
        } else {
            str = "largest";
        }
        return str;
    }

    /**
     * Computes (f - f2) * f3 + f4. For example, (5, 1, 2, 3) gives 4 * 2 + 3 = 11.
     */
    public static float scaleLinear(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }

    /**
     * The offset is added here. For example, (5, 1, 2, 3) gives (5 + 1) * 2 + 3 = 15.
     */
    public static int scaleLinearInt(int i, int i2, int i3, int i4) {
        return ((i + i2) * i3) + i4;
    }

    /**
     * Returns normally only for null and throws ClassCastException for any other object.
     */
    public static void checkNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Codes 1 to 7 give the match-type names. Other codes throw NullPointerException.
     */
    public static String matchTypeName(int i) {
        String str;
        if (i == 1) {
            str = "UNKNOWN_MATCH_TYPE";
        } else if (i == 2) {
            str = "REGEXP";
        } else if (i == 3) {
            str = "BEGINS_WITH";
        } else if (i == 4) {
            str = "ENDS_WITH";
        } else if (i == 5) {
            str = "PARTIAL";
        } else if (i == 6) {
            str = "EXACT";
        } else if (i != 7) {
            throw null;
        } else {
            str = "IN_LIST";
        }
        return str;
    }

    /**
     * Codes other than 1 to 3 return the four-character string "null", not a null reference.
     */
    public static String serviceResultName(int i) {
        String str;
        if (i == 1) {
            str = "OK";
        } else if (i == 2) {
            str = "TRANSIENT_ERROR";
        } else if (i != 3) {
            return "null";
        } else {
            str = "FATAL_ERROR";
        }
        return str;
    }

    /**
     * 1 gives INCOMING and 2 gives OUTGOING. Anything else gives the string "null".
     */
    public static String directionName(int i) {
        String str;
        if (i == 1) {
            str = "INCOMING";
        } else if (i != 2) {
            return "null";
        } else {
            str = "OUTGOING";
        }
        return str;
    }

    /**
     * Codes 1 to 8 give the anchor names. Other codes give the string "null".
     */
    public static String constraintAnchorName(int i) {
        String str;
        if (i == 1) {
            str = "UNKNOWN";
        } else if (i == 2) {
            str = "HORIZONTAL_DIMENSION";
        } else if (i == 3) {
            str = "VERTICAL_DIMENSION";
        } else if (i == 4) {
            str = "LEFT";
        } else if (i == 5) {
            str = "RIGHT";
        } else if (i == 6) {
            str = "TOP";
        } else if (i == 7) {
            str = "BOTTOM";
        } else if (i != 8) {
            return "null";
        } else {
            str = "BASELINE";
        }
        return str;
    }

    @Override // io.reactivex.ObservableTransformer
    public io.reactivex.ObservableSource apply(io.reactivex.Observable observable) {
        return observable;
    }
}
