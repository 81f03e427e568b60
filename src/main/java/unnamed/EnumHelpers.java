/*
 * Static helpers that translate small integer codes, mostly starting at 1, into names or other
 * codes, and parse names back. They also build strings, mix hash values and read a required
 * boolean from a profile. Most code mappers raise NullPointerException through throw null on
 * unknown codes, while shapeName and stateName return the string "null" instead.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.google.protobuf.Descriptors;

import com.google.firebase.crashlytics.internal.common.CrashlyticsBackgroundWorker;
import app.config.UserProfile2;
import kotlin.jvm.internal.Intrinsics;
import streaming.DebugLog;

import java.util.Objects;

public final class EnumHelpers {
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        // The Fragment is concatenated through its toString, and a null fragment becomes the text
        // null.
        return prefix + fragment + suffix;
    }

    public static StringBuilder newStringBuilder(char c) {
        return new StringBuilder().append(c);
    }

    public static void wrapAndSend(CrashlyticsBackgroundWorker sink, Runnable report) {
        // Fails with NullPointerException before anything is submitted.
        Objects.requireNonNull(sink);
        sink.submit(report);
    }

    public static void appendAndEmit(StringBuilder builder, int value, DebugLog log) {
        // The builder keeps the appended value, and the log receives its whole accumulated
        // content.
        builder.append(value);
        log.verbose(builder.toString());
    }

    public static boolean getRequiredBoolean(UserProfile2 profile, String name, String flagName, String message) {
        // name and message are only the texts used by the null checks. flagName selects the config
        // value, and a missing value throws instead of returning false.
        Intrinsics.checkNotNullParameter(profile, name);
        Boolean b = profile.getBooleanConfig(flagName);
        Intrinsics.checkNotNullExpressionValue(b, message);
        return b.booleanValue();
    }

    public static int codeToOrdinal(int code) {
        // Codes 1 to 4 map to 0 to 3 and code 5 maps to -1; throw null raises NullPointerException
        // for anything else.
        if (code == 1) {
            return 0;
        }
        if (code == 2) {
            return 1;
        }
        if (code == 3) {
            return 2;
        }
        if (code == 4) {
            return 3;
        }
        if (code != 5) {
            throw null;
        }
        return -1;
    }

    public static int ordinalToCode(int ordinal) {
        // A separate permutation, not the inverse of codeToOrdinal: 1 gives 3, 2 gives 1, 3 gives
        // 2, 4 gives 0 and 5 gives 4, and other values throw.
        if (ordinal == 1) {
            return 3;
        }
        if (ordinal == 2) {
            return 1;
        }
        if (ordinal == 3) {
            return 2;
        }
        if (ordinal == 4) {
            return 0;
        }
        if (ordinal != 5) {
            throw null;
        }
        return 4;
    }

    public static double solveForX(double coeff, double partial, double target, double divisor) {
        // Solves coeff * partial + divisor * x = target for x. For example, coeff 2, partial 3,
        // target 10 and divisor 4 give (10 - 6) / 4 = 1. A zero divisor yields infinity or NaN
        // rather than an exception.
        return (target - (coeff * partial)) / divisor;
    }

    public static int hashDescriptor(Descriptors.Descriptor descriptor, int state, int prime, int offset, int multiplier) {
        // Int arithmetic wraps silently on overflow.
        return ((descriptor.hashCode() + state) * prime + offset) * multiplier;
    }

    public static int hashStringMixed(String text, int state, int multiplier) {
        // For example, "a" hashes to 97, so state 1 and multiplier 31 give (97 + 1) * 31 = 3038.
        return (text.hashCode() + state) * multiplier;
    }

    public static String sortTypeName(int code) {
        // Only codes 1 to 3 are valid; parseSortType performs the reverse lookup.
        if (code == 1) {
            return "USER_LIST";
        }
        if (code == 2) {
            return "CHANNEL_LIST";
        }
        if (code != 3) {
            throw null;
        }
        return "CHANNEL_AND_USER_LIST";
    }

    public static String groupTypeName(int code) {
        if (code == 1) {
            return "GROUP";
        }
        if (code == 2) {
            return "INDIVIDUAL";
        }
        if (code != 3) {
            throw null;
        }
        return "MISSED";
    }

    public static String sqlTypeName(int code) {
        if (code == 1) {
            return "TEXT";
        }
        if (code == 2) {
            return "INTEGER";
        }
        if (code == 3) {
            return "REAL";
        }
        if (code == 4) {
            return "BLOB";
        }
        if (code != 5) {
            throw null;
        }
        return "JOIN";
    }

    public static String occupancyTypeName(int code) {
        if (code == 1) {
            return "OCCUPANCY_1";
        }
        if (code == 2) {
            return "OCCUPANCY_2";
        }
        if (code == 3) {
            return "FOOTFALL_DOOR";
        }
        if (code == 4) {
            return "FOOTFALL_CORRIDOR";
        }
        if (code != 5) {
            throw null;
        }
        return "UNKNOWN";
    }

    public static String shapeName(int code) {
        if (code == 1) {
            return "TRIANGLE";
        }
        if (code == 2) {
            return "RECTANGLE";
        }
        if (code == 3) {
            return "FULL_RECTANGLE";
        }
        // Unknown codes give the literal string "null", not a null reference.
        return "null";
    }

    public static String stateName(int code) {
        if (code == 1) {
            return "ENABLED";
        }
        if (code == 2) {
            return "DISABLED";
        }
        if (code == 3) {
            return "NOT_ACTIVE";
        }
        if (code == 4) {
            return "NOTHING";
        }
        if (code == 5) {
            return "ACTIVE";
        }
        if (code == 6) {
            return "INACTIVE";
        }
        return "null";
    }

    public static int parseSortType(String name) {
        // A null name throws NullPointerException with the message Name is null, and an unmatched
        // name throws IllegalArgumentException that includes the value.
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("USER_LIST")) {
            return 1;
        }
        if (name.equals("CHANNEL_LIST")) {
            return 2;
        }
        if (!name.equals("CHANNEL_AND_USER_LIST")) {
            throw new IllegalArgumentException("No enum constant com.norvivex.flex.app.main.view.SortTypeSelectDialog.Companion.SortingIn.".concat(name));
        }
        return 3;
    }
}
