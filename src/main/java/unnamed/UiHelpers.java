/*
 * Static helpers for network-level UI: level codes 1 to 5 select an icon, a quality string and a
 * timeout. The remaining helpers cover string building, formatting, matrix scaling and bit
 * packing. The three level mappers share the same 1 to 5 range and throw NullPointerException on
 * other levels, so isBelowThreshold inherits that range.
 */
package unnamed;

import com.norvivex.flex.ptt100.R;

import text.StringValue;
import app.config.ConfigHelper;
import kotlin.jvm.internal.Intrinsics;
import app.options.Registration;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;

public final class UiHelpers {
    public static int scaleIntoVector(Array2DRowRealMatrix matrix, int row, int col, double scale, double offset, ArrayRealVector vector, int vecIdx, int index, int step) {
        // Writes matrix[row][col] * scale + offset into vector[vecIdx]. index plays no part in the
        // write and only advances by step. For example, entry 4 with scale 0.5 and offset 1 stores
        // 3, and index 7 with step 2 returns 9.
        vector.setEntry(vecIdx, (matrix.getEntry(row, col) * scale) + offset);
        return index + step;
    }

    public static long nowMillis() {
        // Wall-clock milliseconds since the epoch.
        return new Date().getTime();
    }

    public static StringValue createAndRegister(HashSet configSet, Registration registration, String initialValue) {
        // The definition is added to configSet before the value is created.
        ConfigHelper.addDefinition(configSet, registration);
        return new StringValue(initialValue);
    }

    public static String appendInt(String base, int value) {
        return base + value;
    }

    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendBoolAndChar(StringBuilder builder, boolean flag, char c) {
        builder.append(flag);
        builder.append(c);
        return builder.toString();
    }

    public static String formatArgs(Object[] args, int length, String format, String errorMsg) {
        // Arrays.copyOf truncates args to length or pads it with nulls, so length 2 on three args
        // formats only the first two.
        String result = String.format(format, Arrays.copyOf(args, length));
        Intrinsics.checkNotNullExpressionValue(result, errorMsg);
        return result;
    }

    public static final boolean isBelowThreshold(int level, long elapsedMs) {
        // The comparison is strict: level 3 allows 0 to 499 ms, so 500 ms is not below the
        // threshold.
        return elapsedMs < levelTimeoutMillis(level);
    }

    public static int networkLevelIcon(int level) {
        // Level n picks the resource numbered n - 1, so level 1 gives ic_network_level0.
        if (level == 1) {
            return R.drawable.ic_network_level0;
        }
        if (level == 2) {
            return R.drawable.ic_network_level1;
        }
        if (level == 3) {
            return R.drawable.ic_network_level2;
        }
        if (level == 4) {
            return R.drawable.ic_network_level3;
        }
        if (level != 5) {
            throw null;
        }
        return R.drawable.ic_network_level4;
    }

    public static long levelTimeoutMillis(int level) {
        // Timeouts shrink as the level rises: 10 s, 3 s, 500 ms, 300 ms and 200 ms.
        if (level == 1) {
            return 10000L;
        }
        if (level == 2) {
            return 3000L;
        }
        if (level == 3) {
            return 500L;
        }
        if (level == 4) {
            return 300L;
        }
        if (level != 5) {
            throw null;
        }
        return 200L;
    }

    public static int connectionQualityStringRes(int level) {
        // Uses the same n to n - 1 offset as networkLevelIcon.
        if (level == 1) {
            return R.string.feature_connection_quality_level0;
        }
        if (level == 2) {
            return R.string.feature_connection_quality_level1;
        }
        if (level == 3) {
            return R.string.feature_connection_quality_level2;
        }
        if (level == 4) {
            return R.string.feature_connection_quality_level3;
        }
        if (level != 5) {
            throw null;
        }
        return R.string.feature_connection_quality_level4;
    }

    public static double scaleAndOffset(double value, double scale, double offset, double factor) {
        // For example, value 2, scale 3, offset 1 and factor 10 give (6 + 1) * 10 = 70.
        return ((value * scale) + offset) * factor;
    }

    public static double offsetAndDivide(double value, double scale, double offset, double divisor) {
        // For example, value 2, scale 3, offset 1 and divisor 2 give 3.5; a zero divisor yields
        // infinity or NaN.
        return ((value * scale) + offset) / divisor;
    }

    // Packs three fields into one byte: 3 bits | 2 bits | 3 bits.
    public static byte packBits(int bits3, int bits2, int bits1) {
        // Each input is masked to its width before the fields are combined. Inputs 5, 2 and 3 give
        // 160 | 16 | 3 = 179, which the byte cast stores as -77.
        return (byte) (((bits2 << 3) & 24) | ((bits3 << 5) & 224) | (bits1 & 7));
    }

    public static String receiverTypeName(int code) {
        // Only codes 1 and 2 are valid; parseReceiverType maps the names back.
        if (code == 1) {
            return "CHANNEL";
        }
        if (code != 2) {
            throw null;
        }
        return "USER";
    }

    public static String internetStateName(int code) {
        if (code == 1) {
            return "NO_INTERNET";
        }
        // Codes other than 1 give the string "null".
        return "null";
    }

    public static int parseReceiverType(String name) {
        // A null name fails with Name is null, and names other than CHANNEL or USER throw
        // IllegalArgumentException.
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("CHANNEL")) {
            return 1;
        }
        if (!name.equals("USER")) {
            throw new IllegalArgumentException("No enum constant com.norvivex.flex.features.chat.presentation.multi_send_message.model.ReceiverType.".concat(name));
        }
        return 2;
    }
}
