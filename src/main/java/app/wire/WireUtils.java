/*
 * Gathers static helpers. The packet encoders use the big-endian byte building and four-byte
 * alignment. Other helpers check two-, three- and four-byte UTF-8 sequences and throw
 * InvalidProtocolBufferException on bad input. The rest cover argument and thread checks, view,
 * keyboard and tracing helpers, Rx resource emitters, map polyline building and a beacon distance
 * estimate. The byte helpers are synchronized static methods, so they run one at a time on the
 * class lock.
 */
package app.wire;

import android.graphics.Typeface;
import android.os.Looper;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.protobuf.InvalidProtocolBufferException;
import com.norvivex.flex.ClientVariant;

import kotlin.text.StringsKt;

import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.mapping.Waypoint;

import app.ui.Resource;
import app.ui.ResourceState;

import remoteconfig.ConfigProvider;
import remoteconfig.RemoteConfig;

import app.menu.ColorParser;


import org.osmdroid.util.GeoPoint;


import com.norvivex.flex.model.BeaconType;

import org.osmdroid.views.overlay.Polyline;

import uu.Intrinsics;

import android.os.Build;

/**
 * Static helpers. The instance methods only send log output to the "FirebaseCrashlytics" tag,
 * collapse repeated stack frames and read the remote settings, so INSTANCE and DEFAULT_INSTANCE
 * behave the same.
 */
public class WireUtils {
   public static Typeface italicTypeface;
   public static Typeface boldTypeface;
   public static Typeface regularTypeface;
   public static final WireUtils INSTANCE = new WireUtils();
   public static final WireUtils DEFAULT_INSTANCE = new WireUtils();
   /**
    * Both arrays list framework attribute ids in a fixed order, name first and tag last, so a
    * position in an array identifies the attribute.
    */
   public static final int[] ATTRS_NAME_ID_TAG = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
   public static final int[] ATTRS_NAME_TAG = {android.R.attr.name, android.R.attr.tag};

   /**
    * Keeps the state, progress and data of the current value and replaces only the text. When the
    * subject holds no value yet, the new resource carries only the text.
    */
   public static final void emitText(BehaviorSubject subject, String text) {
      Intrinsics.checkNotNullParameter(subject, "<this>");
      Resource previous = (Resource) subject.getValue();
      subject.onNext(previous == null ? new Resource<>(null, text)
            : new Resource<>(previous.getState(), previous.getProgress(), previous.getData(), text));
   }

   // Decodes a four-byte UTF-8 sequence into a surrogate pair.
   public static void decodeUtf8Four(byte first, byte second, byte third, byte fourth, char[] out, int index) throws InvalidProtocolBufferException {
      // The middle test rejects lead and second-byte pairs outside U+10000 to U+10FFFF. With lead
      // 0xF0, a second byte of 0x80 to 0x8F gives a negative sum that shifts to -1. With lead
      // 0xF4, a second byte of 0x90 or more shifts to 1.
      if (isMalformed(second) || second + 112 + (first << 28) >> 30 != 0 || isMalformed(third) || isMalformed(fourth)) {
         throw invalidUtf8();
      }
      // Takes three bits from the lead byte and six from each continuation byte.
      int codePoint = (first & 7) << 18 | (second & 0x3f) << 12 | (third & 0x3f) << 6 | fourth & 0x3f;
      // Writes two chars, so out needs room at index + 1. The constant 55232 folds the subtraction
      // of 0x10000 into 0xD800. U+1F600 gives 0x7D + 55232 = 0xD83D and a low char of 0x200 +
      // 56320 = 0xDE00.
      out[index] = (char) ((codePoint >>> 10) + 55232);
      out[index + 1] = (char) ((codePoint & 0x3ff) + 56320);
   }

   public static void decodeUtf8Three(byte first, byte second, byte third, char[] out, int index) throws InvalidProtocolBufferException {
      // The values -32 and -19 are lead bytes 0xE0 and 0xED. After 0xE0 the second byte must be at
      // least 0xA0, or the value is overlong. After 0xED it must stay below 0xA0, or the value
      // lands in the surrogate range.
      if (isMalformed(second) || first == -32 && second < -96 || first == -19 && second >= -96 || isMalformed(third)) {
         throw invalidUtf8();
      }
      // The bytes 0xE2 0x82 0xAC decode as 2 << 12 | 2 << 6 | 0x2C = 0x20AC.
      out[index] = (char) ((first & 0xf) << 12 | (second & 0x3f) << 6 | third & 0x3f);
   }

   public static void decodeUtf8Two(byte first, byte second, char[] out, int index) throws InvalidProtocolBufferException {
      // Lead bytes below 0xC2 (signed -62) are rejected, because 0xC0 and 0xC1 could only encode
      // values below 0x80.
      if (first < -62 || isMalformed(second)) {
         throw invalidUtf8();
      }
      // The bytes 0xC3 0xA9 give 3 << 6 | 0x29 = 0xE9.
      out[index] = (char) ((first & 0x1f) << 6 | second & 0x3f);
   }

   /**
    * Converts the waypoint's points to GeoPoints in their original order; a missing line or point
    * list gives a polyline with no points rather than an error.
    */
   public static final Polyline toPolylineOptions(Waypoint waypoint, boolean skipZeroPoints) {
      Polyline options = new Polyline();
      ArrayList<GeoPoint> points = new ArrayList<>();
      Waypoint.WaypointLine line = waypoint.getLineRes();
      if (line != null) {
         Iterable latlngs = line.getLatlngs();
         if (latlngs != null) {
            ArrayList<Waypoint.LatLng> filtered = new ArrayList<>();
            for (Object item : latlngs) {
               Waypoint.LatLng point = (Waypoint.LatLng) item;
               // A point is dropped only when skipZeroPoints is set and both coordinates are
               // exactly 0.0.
               boolean skip = skipZeroPoints && point.getLat() == 0.0 && point.getLng() == 0.0;
               if (!skip) {
                  filtered.add(point);
               }
            }
            for (Waypoint.LatLng point : filtered) {
               Intrinsics.checkNotNullParameter(point, "<this>");
               points.add(new GeoPoint(point.getLat(), point.getLng()));
            }
         }
      }
      options.setPoints(points);
      try {
         Waypoint.WaypointLine styledLine = waypoint.getLineRes();
         if (styledLine != null) {
            Waypoint.Style style = styledLine.getStyle();
            // A null style or an empty colour leaves the default paint; the points are set before
            // this block, so a parse failure here keeps them.
            if (style != null && !TextUtils.isEmpty(style.getColor())) {
               String color = style.getColor();
               Intrinsics.checkNotNull(color);
               int parsedColor = ColorParser.parseColor(color);
               options.getOutlinePaint().setColor(parsedColor);
            }
         }
      } catch (IllegalArgumentException ignored) {
         // an unparsable color keeps the default one
      }
      return options;
   }

   /**
    * Returns a new array holding first followed by second, and neither input is changed; [1, 2]
    * and [3] give [1, 2, 3].
    */
   public static synchronized byte[] concatBytes(byte[] first, byte[] second) {
      int length = first.length;
      byte[] result = Arrays.copyOf(first, second.length + length);
      System.arraycopy(second, 0, result, length, second.length);
      return result;
   }

   /**
    * Trace sections exist from API 18; on older versions both this method and endTrace do nothing.
    * Each beginTrace must be matched by an endTrace on the same thread.
    */
   public static void beginTrace(String name) {
      if (Build.VERSION.SDK_INT >= 18) {
         Trace.beginSection(name);
      }
   }

   /**
    * A zero rssi returns -1 instead of a distance. For the EDDYSTONE type, 41 is subtracted from
    * txPower before dividing, and when rssi and the divisor are both negative the ratio is
    * positive.
    */
   public static double estimateDistance(int txPower, double rssi, BeaconType beaconType) {
      if (rssi == 0.0) {
         return -1.0;
      }
      double ratio = rssi * 1.0 / (beaconType == BeaconType.EDDYSTONE ? txPower - 41 : txPower);
      // Below 1 the tenth power is used, so rssi -50 with txPower -59 gives 0.847^10, about 0.19.
      // Otherwise the curve applies, so rssi -65 gives a ratio of 1.10 and about 2.0.
      if (ratio < 1.0) {
         return Math.pow(ratio, 10.0);
      }
      return Math.pow(ratio, 7.7095) * 0.89976 + 0.111;
   }

   // Number of bytes needed to pad the given length to a multiple of 4.
   public static synchronized int alignmentPadding(int length) {
      // IEEEremainder rounds the quotient to the nearest integer, with ties to even, so the
      // remainder lies between -2 and 2. A length of 5 gives 1 and padding 3, 6 gives -2 and
      // padding 2, 7 gives -1 and padding 1, and multiples of 4 give 0.
      int remainder = (int) Math.IEEEremainder(length, 4.0);
      int padding = 0;
      if (remainder < 0) {
         padding = Math.abs(remainder);
      } else if (remainder > 0) {
         padding = 4 - remainder;
      }
      return padding;
   }

   public static void checkOnMainThread(String errorMessage) {
      // A thread with no Looper has a null myLooper, which never equals the main looper, so it
      // counts as off the main thread.
      if (Looper.getMainLooper() != Looper.myLooper()) {
         throw new IllegalStateException(errorMessage);
      }
   }

   public static String checkNotEmpty(String value) {
      // Rejects both null and the empty string.
      if (TextUtils.isEmpty(value)) {
         throw new IllegalArgumentException("Given String is empty or null");
      }
      return value;
   }

   public static String checkNotEmptyWithMessage(String value, Object errorMessage) {
      if (TextUtils.isEmpty(value)) {
         // String.valueOf lets any object, even null, serve as the message.
         throw new IllegalArgumentException(String.valueOf(errorMessage));
      }
      return value;
   }

   public static void checkNotOnMainThread(String errorMessage) {
      if (Looper.getMainLooper() == Looper.myLooper()) {
         throw new IllegalStateException(errorMessage);
      }
   }

   public static void endTrace() {
      if (Build.VERSION.SDK_INT >= 18) {
         Trace.endSection();
      }
   }

   public static final boolean startsWithPtt100(ClientVariant variant) {
      // The constant is the receiver and the variant name is the prefix, so this is true when
      // "ptt100" begins with the name, ignoring case; a name such as PTT matches.
      return StringsKt.startsWith("ptt100", variant.name(), true);
   }

   public static final boolean endsWithPtt100(ClientVariant variant) {
      // Likewise true when "ptt100" ends with the variant name, ignoring case, as it would for a
      // name such as T100.
      return StringsKt.endsWith("ptt100", variant.name(), true);
   }

   public static TextView findTextViewWithText(Toolbar toolbar, CharSequence text) {
      // Only direct children are checked, in child order, and the first TextView whose text
      // matches by content wins; TextUtils.equals also treats two nulls as equal.
      for (int i = 0; i < toolbar.getChildCount(); i++) {
         View child = toolbar.getChildAt(i);
         if (child instanceof TextView) {
            TextView textView = (TextView) child;
            if (TextUtils.equals(textView.getText(), text)) {
               return textView;
            }
         }
      }
      return null;
   }

   public static final void hideKeyboard(FragmentActivity activity, boolean clearFocus) {
      Intrinsics.checkNotNullParameter(activity, "<this>");
      View currentFocus = activity.getCurrentFocus();
      if (currentFocus != null) {
         // If the input method service is missing or of another type, hiding is skipped, but focus
         // is still cleared when clearFocus is set.
         Object systemService = currentFocus.getContext().getSystemService("input_method");
         InputMethodManager manager;
         if (systemService instanceof InputMethodManager) {
            manager = (InputMethodManager) systemService;
         } else {
            manager = null;
         }
         if (manager != null) {
            manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
         }
         if (clearFocus) {
            currentFocus.clearFocus();
         }
      }
   }

   // Big-endian encoding of the lowest `length` bytes of the value.
   public static synchronized byte[] longToBytes(long value, int length) {
      // For example, 0x01020304 with length 2 gives 0x03 0x04, and -1 with length 3 gives 0xFF
      // 0xFF 0xFF because the shift keeps the sign.
      byte[] bytes = new byte[length];
      for (int i = length - 1; i >= 0; i--) {
         bytes[i] = (byte) (int) value;
         value >>= 8;
      }
      return bytes;
   }

   public void logVerbose(String text) {
      if (isLoggable(2)) {
         Log.v("FirebaseCrashlytics", text, null);
      }
   }

   public void logWarning(String text, Throwable throwable) {
      if (isLoggable(5)) {
         Log.w("FirebaseCrashlytics", text, throwable);
      }
   }

   // Collapses repeated sequences of frames, keeping at most 10 repetitions in a row.
   public StackTraceElement[] collapseRepeatedFrames(StackTraceElement[] elements) {
      // Maps each frame to the index where it last started a block; the distance to that index is
      // the candidate length of a repeat.
      HashMap<StackTraceElement, Integer> lastIndexes = new HashMap<>();
      StackTraceElement[] trimmed = new StackTraceElement[elements.length];
      int count = 0;
      int repeatCount = 1;
      int next;
      for (int i = 0; i < elements.length; i = next + 1) {
         StackTraceElement element = elements[i];
         Integer previousIndex = lastIndexes.get(element);
         boolean repeated = false;
         if (previousIndex != null) {
            // A repeat means the span frames starting here equal the span frames just before, and
            // they must fit inside the array.
            int span = i - previousIndex;
            if (i + span <= elements.length) {
               repeated = true;
               for (int j = 0; j < span; j++) {
                  if (!elements[previousIndex + j].equals(elements[i + j])) {
                     repeated = false;
                     break;
                  }
               }
            }
         }
         if (repeated) {
            int span = i - previousIndex;
            // Copies beyond ten are skipped but still stepped over. The counter resets only when a
            // non-repeating frame is copied, so twelve copies of one frame come out as ten.
            if (repeatCount < 10) {
               System.arraycopy(elements, i, trimmed, count, span);
               count += span;
               repeatCount++;
            }
            // Moves to the last frame of the block, so the loop's next + 1 lands on the frame
            // after it.
            next = span - 1 + i;
         } else {
            trimmed[count] = elements[i];
            count++;
            next = i;
            repeatCount = 1;
         }
         // Records only the block's first frame, so later repeats are measured from this start.
         lastIndexes.put(element, i);
      }
      StackTraceElement[] result = new StackTraceElement[count];
      System.arraycopy(trimmed, 0, result, 0, count);
      // When nothing was dropped, the input array itself is returned rather than the copy.
      if (count < elements.length) {
         return result;
      }
      return elements;
   }

   public void logDebug(String text) {
      if (isLoggable(3)) {
         Log.d("FirebaseCrashlytics", text, null);
      }
   }

   public void logError(String text, Throwable throwable) {
      if (isLoggable(6)) {
         Log.e("FirebaseCrashlytics", text, throwable);
      }
   }

   public static final void emitIdle(BehaviorSubject subject) {
      Intrinsics.checkNotNullParameter(subject, "<this>");
      // Replaces any previous value with a loading state at progress 0, with no data and no text.
      subject.onNext(new Resource<>(ResourceState.Loading.INSTANCE, 0, null, null));
   }

   public static final void emitSuccess(BehaviorSubject subject, Object data) {
      Intrinsics.checkNotNullParameter(subject, "<this>");
      // Emits a success state at progress 100 with the given data; the text is cleared, not
      // carried over.
      subject.onNext(new Resource<>(ResourceState.Success.INSTANCE, 100, data, null));
   }

   public static Object requireNonNullAt(Object value, int index) {
      if (value == null) {
         // The message is "at index " followed by the index, for example "at index 3".
         throw new NullPointerException(new StringBuilder(20).append("at index ").append(index).toString());
      }
      return value;
   }

   /**
    * The three UTF-8 decoders share this one exception type.
    */
   private static InvalidProtocolBufferException invalidUtf8() {
      return new InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
   }

   // True for bytes that are not UTF-8 continuation bytes.
   public static boolean isMalformed(byte value) {
      // Continuation bytes 0x80 to 0xBF are -128 to -65 as signed bytes, so any byte above -65
      // fails.
      return value > -65;
   }

   public static void checkArgument(boolean condition) {
      if (!condition) {
         throw new IllegalArgumentException();
      }
   }

   public static void checkArgumentWithMessage(boolean condition, Object errorMessage) {
      if (!condition) {
         throw new IllegalArgumentException(String.valueOf(errorMessage));
      }
   }

   public static Object checkNotNull(Object value) {
      // A null value throws NullPointerException with the message "null reference".
      Objects.requireNonNull(value, "null reference");
      return value;
   }

   public static Object checkNotNullWithMessage(Object value, Object errorMessage) {
      if (value == null) {
         throw new NullPointerException(String.valueOf(errorMessage));
      }
      return value;
   }

   public static void checkState(boolean condition, Object errorMessage) {
      if (!condition) {
         throw new IllegalStateException(String.valueOf(errorMessage));
      }
   }

   public static final boolean isGooglePlay() {
      return StringsKt.contains("ptt100", "GooglePlay", false);
   }

   public Object getSettings() {
      // The supplier is asked on every call and its provider's value is returned; nothing is
      // stored in this class.
      return ((ConfigProvider) RemoteConfig.supplier.get()).value();
   }

   /**
    * Android log levels 4 and above (info, warn, error) always pass, so logWarning and logError
    * always write. Verbose (2) and debug (3) need the tag enabled through Log.isLoggable.
    */
   public boolean isLoggable(int level) {
      return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
   }
}
