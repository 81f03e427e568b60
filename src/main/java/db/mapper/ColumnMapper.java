/*
 * Converts one Java type to and from a ContentValues column and a Cursor column.
 */
package db.mapper;

import android.content.ContentValues;
import android.database.Cursor;

public interface ColumnMapper< T>
{
	int getColumnType();

	void putValue( final T v, final String column, final ContentValues target );

	T readValue( final Cursor c, final int idx );
}
