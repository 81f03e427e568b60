package util;

import android.database.Cursor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands a query's cursor to a reader and closes it afterwards, whatever the reader does.
 */
public final class CursorUtils {

    private CursorUtils() {
    }

    public static void forEachRow(Cursor cursor, Function1<? super Cursor, Unit> reader) {
        try {
            reader.invoke(cursor);
        } finally {
            cursor.close();
        }
    }
}
